/*
 * Paged community picker opened by the entrust form. requestCommunities advances pageIndex and
 * asks CommunityPresenter for that page, searching near the last known location when there is one.
 * Loads are queued as CommunityHandler messages from initData, pull-to-refresh, an EventDispatcher
 * event and scrolling to the end, and the loading flag stops most paths from starting a second
 * request while one is running. Each page arrives in onDataLoaded, which replaces the list on page
 * 1 and appends otherwise, while onError2 rolls the page back. Tapping a row returns its name and
 * id with result code 2 and closes the picker.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.NearbyHouseAdapter;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.community.CommunityListRequest;
import com.jalsavik.zhaimao.find.pro.community.CommunityPresenter;
import com.jalsavik.zhaimao.find.pro.community.param.LocationParam;
import com.jalsavik.zhaimao.find.mvp.view.CommunityListView;
import com.jalsavik.zhaimao.find.mvp.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.core.LocationTracker;
import com.jalsavik.zhaimao.find.observer.EventDispatcher;
import com.jalsavik.zhaimao.find.observer.EventListener;
import com.jalsavik.zhaimao.find.widget.LoadMoreRecyclerView;
import com.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区
 */

public class EntrustCommunityListActivity extends BaseActivity<CommunityPresenter>
        implements View.OnClickListener, CommunitySearchView, CommunityListView, LoadMoreRecyclerView.OnLoadMoreListener,
        OnRecyclerItemClickListener, SwipeRefreshLayout.OnRefreshListener, EventListener {

    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private LoadMoreRecyclerView recyclerView;
    private NearbyHouseAdapter adapter;
    private LinearLayout searchLayout;

    /**
     * Last page requested. A value of 0 means the next request fetches page 1 and replaces the
     * list.
     */
    private int pageIndex;
    /**
     * Passed unchanged to every presenter call.
     */
    private int listType = 1;
    /**
     * Updated in onScrolled and compared with the item count when scrolling stops.
     */
    private int lastVisiblePosition;
    /**
     * True from requestCommunities until onDataLoaded or onError2 runs. PAGE_LOAD and onLoadMore
     * skip their request while it is set.
     */
    private boolean loading;
    /**
     * Goes false after an empty page, which stops scroll-triggered loads.
     */
    private boolean hasMore = true;
    private CommunityHandler handler;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter, so it is cleared and appended in place rather than replaced.
     */
    private List<ProjectBean> communities;

    private StateView stateView;

    private void initTitleBar() {
        ((FrameLayout) findView(R.id.leftLinear)).setOnClickListener(this);
        ImageView icon = findView(R.id.iv_title_bar);
        icon.setBackgroundResource(R.mipmap.home_nav_back);
        icon.setVisibility(View.VISIBLE);
        TextView title = findView(R.id.tvBarTitle);
        title.setText(R.string.entrust_select_community);
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_entrust_community_list;
    }

    @Override
    public void initView() {
        EventDispatcher.getInstance().addListener(this);
        handler = new CommunityHandler(this);
        stateView = StateView.inject((FrameLayout) this.findView(R.id.fl_content_root));
        stateView.setRetryResource(R.layout.view_failure);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry after a network failure starts over from page 1.
                pageIndex = 0;
                requestCommunities();
            }
        });
        refreshLayout = findViewById(R.id.community_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        emptyView = findView(R.id.tv_empty_hint);
        recyclerView = findView(R.id.recycler_view);
        TextView btnBack = findView(R.id.community_tv_back);
        searchLayout = findView(R.id.fr_nearby_linear_search);
        searchLayout.setOnClickListener(this);

        communities = new ArrayList<>();
        adapter = new NearbyHouseAdapter(this, communities, this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreListener(this);
        initTitleBar();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑到最后一项并停止时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && hasMore) {
                    handler.sendEmptyMessage(CommunityHandler.PAGE_LOAD);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void initData() {
        pageIndex = 0;
        // The adapter is attached here. The first page then goes through the handler, which also
        // turns the refresh spinner on.
        recyclerView.setAdapter(adapter);
        handler.sendEmptyMessage(CommunityHandler.PAGE_LOAD);
    }

    @Override
    public void showDistricts(List<InfoSubBean> regions) {

    }

    /** A page of communities, as the presenter may deliver it; shown like onDataLoaded. */
    @Override
    public void showCommunities(List<ProjectBean> communities) {
        onDataLoaded(communities);
    }

    @Override
    public void onHistoryLoaded(List<ProjectBean> communities) {
        onDataLoaded(communities);
    }

    @Override
    public void onDataLoaded(List<ProjectBean> suggestions) {
        dismissProgressDialog();

        if (stateView != null) {
            stateView.showContent();
        }


        // Only page 1 clears the old rows, so a refresh or retry replaces the list while later
        // pages append to it.
        if (pageIndex == 1) {
            this.communities.clear();
        }


        refreshLayout.setRefreshing(false);

        loading = false;
        // An empty page ends paging: hasMore goes false and the list's auto load-more is turned
        // off. A non-empty page sets hasMore back to true.
        hasMore = suggestions.size() != 0;
        if (suggestions.size() == 0) {
            recyclerView.setAutoLoadMoreEnable(false);
        }


        this.communities.addAll(suggestions);

        // The empty hint depends on the whole list, not this page, so an empty later page keeps
        // the earlier rows on screen.
        if (communities.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        recyclerView.setLoadingMore(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftLinear://返回
                finish();
                break;
            case R.id.fr_nearby_linear_search://进入搜索小区界面
                // The search screen is started without asking for a result. This picker then
                // finishes without setResult, so its caller sees the request as cancelled.
                startActivity(new Intent(this, EntrustCommunitySearchActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, int position) {
        // position indexes communities directly, which matches the adapter because both use the
        // same list. Result code 2 is the branch in which the caller reads name and id.
        ProjectBean projectBean = communities.get(position);
        Intent intent = new Intent();
        intent.putExtra("name", projectBean.getName());
        intent.putExtra("id", projectBean.getId());
        setResult(2, intent);
        finish();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Called by LoadMoreRecyclerView. It is skipped while a request is running, so the same
        // page is not fetched twice.
        if (!loading) {
            requestCommunities();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void onEvent(Object event, int type) {
        // Event type 10 restarts the list from page 1 through PAGE_REFRESH; other types are
        // ignored.
        switch (type) {
            case 10:
                pageIndex = 0;
                handler.sendEmptyMessage(CommunityHandler.PAGE_REFRESH);
                break;
        }
    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(CommunityHandler.PAGE_REFRESH);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call shows a progress dialog that onDataLoaded dismisses. With a last location, its
     * two values go to the nearby query. Without one, the plain list is used.
     */
    private void requestCommunities() {
        showProgressDialog();
        // Incremented before the call, so after a reset to 0 this request asks for page 1.
        pageIndex++;
        loading = true;
        double[] sLatLng = LocationTracker.getInstance().getLastLocation();
        if (sLatLng != null) {
            CommunityPresenter presenter = getPresenter();
            LocationParam locationParam = new LocationParam();
            locationParam.setLocation(sLatLng[0], sLatLng[1]);
            presenter.loadCommunitiesWithParams(listType, pageIndex, new CommunityListRequest.SearchParams()
                    .setLocation(locationParam.getLatitude(), locationParam.getLongitude()));
        } else {
            getPresenter().loadFirstPage(listType, pageIndex);
        }
    }

    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
        // Undoes the increment from requestCommunities, so the failed page is requested again next
        // time. For example, if page 3 fails, pageIndex returns to 2 and the next load asks for 3.
        pageIndex--;
        loading = false;
        refreshLayout.setRefreshing(false);
        recyclerView.setLoadingMore(false);
        // stateView is only switched here when the network is down. Other errors also reset the
        // paging and loading state.
        if (!isNetworkAvailable(this)) {
            if (stateView != null) {
                stateView.showRetry();
            }
        }
    }

    /**
     * Turns queued messages into loads. PAGE_REFRESH always restarts at page 1, even while a load
     * is running; PAGE_LOAD does nothing while a request is running.
     */
    private static class CommunityHandler extends BaseActivity.ActivityHelper<EntrustCommunityListActivity> {

        public static final int PAGE_REFRESH = 0x110;
        public static final int PAGE_LOAD = 0x111;

        public CommunityHandler(EntrustCommunityListActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case PAGE_REFRESH:
                    getActivity().pageIndex = 0;
                    getActivity().requestCommunities();
                    break;
                case PAGE_LOAD:
                    if (!getActivity().loading) {
                        getActivity().requestCommunities();
                    }
                    break;
                default:
                    break;
            }
            // Every message, unknown ones included, turns the refresh spinner on. onDataLoaded
            // turns it off.
            getActivity().refreshLayout.setRefreshing(true);
        }
    }
}
