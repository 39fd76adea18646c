/*
 * Shows a keyword search of communities in a two-column grid and pages through the results from a
 * presenter. initData reads the keyword from the launching intent and asks for the first page.
 * Later requests come from scrolling to the end of the grid, from the list's own load-more
 * callback or from a swipe refresh, and all of them go through loadMore. The page counter is
 * shared state: loadMore raises it before calling the presenter, and moreCommunity treats page 1
 * as a fresh list and any other page as an append. Tapping a cell opens CommunityActivity with
 * that community's id.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.SearchCommunityAdapter;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.ISearchCommunityPresenter;
import com.jalsavik.zhaimao.mvp.presenter.SearchCommunityPresenter;
import com.jalsavik.zhaimao.mvp.view.ISearchCommunityView;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CommunityListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, ISearchCommunityView, OnRecycleViewItemClickListener, LoadMoreRecyclerView.LoadMoreListener,SwipeRefreshLayout.OnRefreshListener{

    private List<CommunityNewListBean> mCommunityBeans;
    private SearchCommunityAdapter adapter;
    private ISearchCommunityPresenter presenter;
    private LoadMoreRecyclerView recycleView;
    private SwipeRefreshLayout mSwipeLayout;
    private String content;
    /**
     * Never changed in this class, so every request sends 0 as the presenter's first argument.
     */
    private int type = 0;
    /**
     * Last requested page number. It is 0 before any request, and loadMore raises it before use,
     * so the first request asks for page 1.
     */
    private int page;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the last visible cell. It is refreshed on every scroll event and checked
     * when scrolling stops.
     */
    private int lastVisibleItem;


    private static final int REFRESH_COMPLETE = 0X110;
    private Handler mHandler;

    /**
     * Being static, it holds no implicit reference to the activity and reaches the activity's
     * fields only through getEntity().
     */
    private static class MyHandler extends BaseActivity.BaseHandler<CommunityListActivity> {

        public MyHandler(CommunityListActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Resetting to 0 makes loadMore request page 1, so moreCommunity replaces the
                    // list. The spinner is stopped right after the request is sent, not when
                    // results arrive.
                    getEntity().page=0;
                    getEntity().loadMore(getEntity().content);
                    getEntity().mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    }

    @Override
    public Object getContentResView() {
        return R.layout.activity_community_list;
    }

    @Override
    public void initView() {
        mHandler = new MyHandler(this);
        initTitleBar();
        recycleView = (LoadMoreRecyclerView) findView(R.id.recycleView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);

        // A two-column vertical GridLayoutManager is kept in a LinearLayoutManager field, which is
        // all findLastVisibleItemPosition below needs.
        linearLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setLoadMoreListener(this);
        recycleView.setAutoLoadMoreEnable(true);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires when scrolling stops with the last item on screen. With 10 items,
                // lastVisibleItem 9 plus 1 equals getItemCount() 10, so the next page is
                // requested.
                if (newState ==RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 == adapter.getItemCount()){
                    loadMore(content);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initTitleBar(){
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("更多社区");
        titleText.setVisibility(View.VISIBLE);
    }


    @Override
    public void initData() {
        mCommunityBeans = new ArrayList<>();
        adapter = new SearchCommunityAdapter(this, mCommunityBeans, null, this);
        // This needs the recycleView found in initView, so initView must have run first.
        recycleView.setAdapter(adapter);
        presenter = new SearchCommunityPresenter(this);

        Intent intent = getIntent();

        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // presenter as the search text.
        content = intent.getStringExtra("keyword");
        loadMore(content);
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    private void loadMore(String content){
        // page is raised before the call, so the presenter gets the page being requested, not the
        // one last shown.
        showLoading();
        page++;
        presenter.loadMoreData(type,page, AccountUtils.getCurrentCity(this),content);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This is the same reset as the swipe refresh: page 0 becomes 1 in loadMore, which makes
        // moreCommunity clear the list.
        page = 0;
        loadMore(content);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore(content);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position is taken one lower than the clicked row, so row 1 maps to the first bean.
        CommunityNewListBean bean = mCommunityBeans.get(position-1);
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void moreCommunity(List<CommunityNewListBean> d) {
       // Only page 1 replaces the list; pages 2 and later are appended. An empty d still notifies
       // the adapter and hides the loading view.
       if (page==1){
           mCommunityBeans.clear();
       }
        mCommunityBeans.addAll(d);
        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        CommunityNewListBean bean = mCommunityBeans.get(position);
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void onRecycleItemClick1(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick2(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick3(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick4(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Both this callback and the idle-scroll check above call loadMore, and each call moves
        // page forward by one.
        recycleView.setAutoLoadMoreEnable(true);
        loadMore(content);
    }

    @Override
    public void onRefresh() {
        // MyHandler runs the refresh for REFRESH_COMPLETE after a 2000 ms delay.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }
}
