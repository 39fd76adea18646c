/*
 * Shows a paged news list plus three category shortcuts, loading pages through a presenter and
 * adding them to the list as they arrive. initData asks for the first page. The scroll listener
 * asks for the next page whenever scrolling stops with the last row visible. Pull-to-refresh waits
 * two seconds through MyHandler, resets the page counter and reloads page one. Every request
 * raises the shared page counter before calling the presenter, and moreDataList reads that counter
 * to decide between replacing the rows and appending to them.
 */
package com.jalsavik.zhaimao.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.zhaimao.NewsTypeActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.WebDetailActivity;
import com.jalsavik.zhaimao.adapter.FrgNewsListAdapter;
import com.jalsavik.zhaimao.bean.NewsTopBean;
import com.jalsavik.zhaimao.fragment.BaseFragment;
import com.jalsavik.zhaimao.mvp.presenter.ITopListPresenter;
import com.jalsavik.zhaimao.mvp.presenter.TopListPresenter;
import com.jalsavik.zhaimao.mvp.view.ITopListView;
import com.jalsavik.zhaimao.os.BaseHandler;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页面
 */

public class NewsFragment extends BaseFragment implements View.OnClickListener
                                                          ,ITopListView<List<NewsTopBean>>
                                                          ,FrgNewsListAdapter.OnRecyclerViewItemClickListener
                                                          ,SwipeRefreshLayout.OnRefreshListener
{

    private TextView tv_new;
    private TextView tv_guide;
    private TextView tv_story;

    private LoadMoreRecyclerView rc_news;
    private List<NewsTopBean> mnewsTopBeen;
    private FrgNewsListAdapter frgNewsListAdapter;
    /**默认获取的的type类型*/
    private int type = -1;

    /**
     * Number of the last requested page; it starts at 0 so the first loadMore asks for page 1, and
     * moreDataList reads it to tell a fresh load from a later page.
     */
    private int page;

    /**
     * LinearLayoutManager
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * 最后一个item的位置
     */
    private int lastVisibleItem;
    private ITopListPresenter presenter;

    private NestedScrollView scroll_view;

    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Message code for the delayed refresh; MyHandler reacts only to this code and ignores any
     * other.
     */
    private static final int REFRESH_COMPLETE=0X110;
    private Handler mHandler;

    @Override
    protected int getContentView() {
        return R.layout.fragment_news;
    }

    /**
     * Stores the given count in the arguments under the key "column"; nothing else about the
     * fragment is set here.
     */
    public static NewsFragment newInstance(int columnCount) {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        args.putInt("column",columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this fragment as its view, and the row list exists before
        // initContentView hands it to the adapter.
        presenter = new TopListPresenter(this);
        //创建presenter
        mnewsTopBeen = new ArrayList<>();//创建对象

    }


    @Override
    protected void initContentView(View view) {
        // The handler must exist before onRefresh can post to it, so it is created together with
        // the views.
        mHandler = new MyHandler(this);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);

        scroll_view = findView(view,R.id.scroll_view);
        tv_new = findView(view,R.id.tv_new);
        tv_guide = findView(view,R.id.tv_guide);
        tv_story = findView(view,R.id.tv_story);

        tv_new.setOnClickListener(this);
        tv_guide.setOnClickListener(this);
        tv_story.setOnClickListener(this);
        rc_news = findView(view,R.id.rc_news);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rc_news.setLayoutManager(linearLayoutManager);//设置布局格式
        frgNewsListAdapter = new FrgNewsListAdapter(getActivity(),mnewsTopBeen);
        frgNewsListAdapter.setOnItemCkickListener(this);
        rc_news.setAutoLoadMoreEnable(true);
        rc_news.setAdapter(frgNewsListAdapter);//设置适配器
        rc_news.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling has settled and the last visible row is
                // the final adapter item: with 20 items, lastVisibleItem 19 gives 19 + 1 == 20 and
                // triggers loadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == frgNewsListAdapter.getItemCount()) {
                    //加载更多
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll, so the idle check above
                // compares against the latest value.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void initData() {
        loadMore();
    }


    /**加载数据*/
    private void loadMore() {
        // The increment comes before the request, so page always names the page being fetched; a
        // refresh sets it to 0 first so that this yields 1.
        page ++;//自动条件请求加载下一页数据
        presenter.loadMoreData(type,page);//调用方法加载数据
    }

    @Override
    public void onClick(View v) {
        // All three tabs open the same category screen and differ only in the "type" string extra;
        // a click from any other view builds the intent but starts nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tv_new:
                intent.putExtra("type","new");
                intent.setClass(getActivity(), NewsTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_guide:
                intent.putExtra("type","guide");
                intent.setClass(getActivity(), NewsTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_story:
                intent.putExtra("type","story");
                intent.setClass(getActivity(), NewsTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void moreDataList(List<NewsTopBean> newsTopBeen) {
        // Page 1 means a first load or a refresh, so the old rows are dropped; later pages are
        // appended after the existing rows.
        if(page == 1) {
            mnewsTopBeen.clear();//清空
        }
        mnewsTopBeen.addAll(newsTopBeen);//添加数据
        frgNewsListAdapter.notifyDataSetChanged();//数据发生改变
        dismissProgressDia();//关闭进度条
    }

    @Override
    public void onItemClick(View view, int position) {//添加点击跳转页面
        // The position is used directly as an index into mnewsTopBeen, so it must be the list that
        // moreDataList fills and that was handed to the adapter.
        NewsTopBean bean = mnewsTopBeen.get(position);
        WebDetailActivity.startWebDatailAct(getActivity(),bean.getWebpageUrl(),bean.getTitle(),bean.getImgUrl(),bean.getSubtitle());
    }

    @Override
    public void onRefresh() {
        // Refresh does not fetch at once; it posts REFRESH_COMPLETE with a 2000 ms delay, and
        // MyHandler does the reload.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,2000);
    }

    /**
     * As a static nested class it keeps no implicit reference to the enclosing fragment; it
     * reaches the fragment through getEntity from BaseHandler.
     */
    private static class MyHandler extends BaseHandler<NewsFragment>{
        protected MyHandler(NewsFragment newsFragment) {
            super(newsFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REFRESH_COMPLETE:
                    // Resetting to 0 makes loadMore request page 1, which moreDataList treats as a
                    // replacement; the spinner stops right after the request is sent, not when the
                    // data arrives.
                    getEntity().page = 0;
                    getEntity().loadMore();
                    getEntity().mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    }
}
