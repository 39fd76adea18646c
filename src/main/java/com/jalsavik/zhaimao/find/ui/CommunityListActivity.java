/*
 * Shows search results as a two-column grid of ProjectBean communities for the "keyword" extra in
 * the current city, fetched through the SearchPresenter from createPresenter. loadData advances
 * the page counter before each request, and onDataLoaded replaces the items on page 1 or appends
 * them otherwise. A scroll listener loads the next page when the list comes to rest with its last
 * item visible. Swipe-to-refresh posts a delayed message to RefreshHandler, which resets the page
 * and reloads. Tapping an item opens CommunityActivity with the project's id.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.HouseListAdapter2;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;
import com.jalsavik.zhaimao.find.presenter.SearchPresenter;
import com.jalsavik.zhaimao.find.mvp.view.CommunityListView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.widget.LoadMoreRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CommunityListActivity extends BaseActivity<SearchPresenter> implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, CommunityListView, OnRecyclerItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private LoadMoreRecyclerView listView;
    private List<ProjectBean> items;
    private HouseListAdapter2 adapter;
    /**
     * Never changed in this class; sent with every search request.
     */
    private int category = 0;
    /**
     * Number of the last page requested; 0 means the next loadData asks for page 1.
     */
    private int page;

    /**
     * Read once from the intent and reused for every page and refresh.
     */
    private String keyword;

    private void initTitleBar() {
        FrameLayout container = (FrameLayout) findView(R.id.titlebar_back_container);
        container.setOnClickListener(this);
        ImageView backIcon = (ImageView) findView(R.id.titlebar_back_icon);
        backIcon.setBackgroundResource(R.drawable.arrow_back_normal);
        backIcon.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) findView(R.id.titlebar_title);
        titleView.setText("更多社区");
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list_layout;
    }

    @Override
    public void initView() {
        // Created first so that onRefresh always has a handler to post to.
        handler = new RefreshHandler(this);
        initTitleBar();
        listView = (LoadMoreRecyclerView) findView(R.id.listView);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        // Two columns, vertical. The field is typed as LinearLayoutManager, which
        // GridLayoutManager extends, so it still offers findLastVisibleItemPosition.
        layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setLoadMoreListener(this);
        // Auto load-more stays off; the scroll listener below does the paging.
        listView.setAutoLoadMoreEnable(false);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops on the last item: with 20 items and
                // lastVisiblePosition 19, 19 + 1 == 20 loads the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadData(keyword);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the value is current when the list comes to rest.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    @Override
    public void onDataLoaded(List<ProjectBean> list) {
        // Page 1 is a fresh search, so the old results are dropped first.
        if (page == 1) {
            items.clear();
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
        // Closes the dialog opened in loadData.
        dismissProgressDialog();
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    private void loadData(String key) {
        showProgressDialog();
        // For example, page 0 becomes 1 after a refresh.
        page += 1;
        // The city id is read on each request, so later pages use the city current at that time.
        getPresenter().loadSearch(category, page, MyApplication.getInstance().getDataImp().getCurrentCity().getCityId(), key);
    }

    /**
     * Reaches the activity through getActivity and reloads when the refresh message arrives.
     */
    private static class RefreshHandler extends BaseActivity.ActivityHelper<CommunityListActivity> {

        public RefreshHandler(CommunityListActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Must match the message code sent by onRefresh.
                case 272:
                    // Resets to page 1 and stops the refresh indicator right after the request is
                    // issued, not when the data arrives.
                    getActivity().page = 0;
                    getActivity().loadData(getActivity().keyword);
                    getActivity().refreshLayout.setRefreshing(false);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back_container:
                finish();
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position is shifted down by one before indexing items.
        ProjectBean bean = items.get(i - 1);
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down restarts from page 1.
        this.page = 0;
        loadData(keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up fetches the next page.
        loadData(keyword);
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, int position) {
        // Grid positions index items directly.
        ProjectBean bean = items.get(position);
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    private LinearLayoutManager layoutManager;
    private int lastVisiblePosition;
    private Handler handler;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onRefresh() {
        // The reload starts 2000 ms later in RefreshHandler; the refresh indicator stays on until
        // then.
        handler.sendEmptyMessageDelayed(272, 2000);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Auto load-more is switched off before the request, as it is in initView.
        this.listView.setAutoLoadMoreEnable(false);
        loadData(keyword);
    }

    @Override
    public void initData() {
        items = new ArrayList<>();
        // The adapter shares items, so onDataLoaded's changes show after notifyDataSetChanged.
        adapter = new HouseListAdapter2(this, items, null, this);
        listView.setAdapter(adapter);
        keyword = getIntent().getStringExtra("keyword");
        // The first call requests page 1, since page starts at 0.
        loadData(keyword);
    }
}
