/*
 * Lists news of one category, chosen by the "type" intent extra, with pull-to-refresh paging, an
 * empty-state tip and a web detail screen on tap. initData maps the extra to a title and a numeric
 * type, builds the list and presenter, and requests page 1. loadMore passes the type and page
 * number to the presenter, which answers through moreDataList. moreDataList replaces the list on
 * page 1 and appends on later pages. Pull-down resets the counter so the next request is page 1,
 * and pull-up asks for the following page.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.NewsListAdapter;
import com.jalsavik.zhaimao.bean.NewsTopBean;
import com.jalsavik.zhaimao.mvp.presenter.ITopListPresenter;
import com.jalsavik.zhaimao.mvp.presenter.TopListPresenter;
import com.jalsavik.zhaimao.mvp.view.ITopListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewsTypeActivity extends BaseActivity implements View.OnClickListener, ITopListView<List<NewsTopBean>>, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private PullToRefreshListView pull_refresh_list;
    private int page = 0;
    private List<NewsTopBean> mnewsTopBeen;
    private ITopListPresenter presenter;
    private NewsListAdapter newsListAdapter;
    private TextView titleText;
    /**
     * Stays 0 if the extra matches none of the three names, and 0 is then passed to the presenter.
     */
    private int type;//1为new，2为guide，3为story
    private TextView tv_tip;

    @Override
    public Object getContentResView() {
        return R.layout.activity_news_type;
    }

    @Override
    public void initView() {
        tv_tip = (TextView) findView(R.id.tv_tip);
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pull_refresh_list.setOnRefreshListener(this);
        pull_refresh_list.setOnItemClickListener(this);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        // titleText is looked up here and its text is set in initData, so initView must run before
        // initData.
        initTitleBar();
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Callers must supply a "type" extra: getStringExtra returns null when it is absent, and
        // calling equals on null throws.
        String name = getIntent().getStringExtra("type");
        if (name.equals("new")) {
            type = 1;
            titleText.setText(R.string.news_new);
        } else if (name.equals("guide")) {
            titleText.setText(R.string.news_guide);
            type = 2;
        } else if (name.equals("story")) {
            titleText.setText(R.string.news_story);
            type = 3;
        }
        mnewsTopBeen = new ArrayList<>();
        presenter = new TopListPresenter(this);
        newsListAdapter = new NewsListAdapter(this, mnewsTopBeen);
        pull_refresh_list.setAdapter(newsListAdapter);

        // Reset so the first loadMore requests page 1.
        page = 0;
        loadMore();
    }

    private void loadMore() {
        showLoading();
        page++;
        // For example, the first load of "guide" asks the presenter for type 2, page 1.
        presenter.loadMoreData(type, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions from the pull-to-refresh list are offset by one, so position 1 maps to index
        // 0.
        NewsTopBean bean = mnewsTopBeen.get(position - 1);
        WebDetailActivity.startWebDatailAct(this, bean.getWebpageUrl(), bean.getTitle(),bean.getImgUrl(),bean.getSubtitle());
    }

    @Override
    public void moreDataList(List<NewsTopBean> newsTopBeen) {
        // Page 1 comes from either the first load or a pull-down, and it discards the old items.
        if (page == 1) {
            mnewsTopBeen.clear();
        }
        pull_refresh_list.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (newsTopBeen.size() == 0) {//没有或者没有更多数据
            pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mnewsTopBeen.addAll(newsTopBeen);
        // Checks the accumulated list, not just this page. An empty page 2 after a non-empty page
        // 1 keeps the tip hidden, while an empty page 1 shows it.
        if(mnewsTopBeen.size()==0){//无数据
            tv_tip.setVisibility(View.VISIBLE);
        }else{
            tv_tip.setVisibility(View.GONE);
        }
        newsListAdapter.notifyDataSetChanged();
        dismissLoading();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset to 0 so loadMore's increment requests page 1 again.
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Keeps the current counter, so loadMore requests the next page, for example page 3 after
        // page 2.
        loadMore();
    }
}
