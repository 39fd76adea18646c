/*
 * Shows a pull-to-refresh list of headline news items and opens a web detail screen for a tapped
 * item. initView wires the list and title bar. initData builds the backing list, adapter and
 * presenter, then calls loadMore, which shows the loading indicator and advances the page counter.
 * That counter is shared by the refresh callbacks and by moreDataList, the view callback through
 * which a page of results arrives and is shown.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.NewsTopListAdapter;
import com.jalsavik.zhaimao.bean.NewsTopBean;
import com.jalsavik.zhaimao.mvp.presenter.ITopListPresenter;
import com.jalsavik.zhaimao.mvp.presenter.TopListPresenter;
import com.jalsavik.zhaimao.mvp.view.ITopListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewsTopListActivity extends BaseActivity implements View.OnClickListener, ITopListView<List<NewsTopBean>>, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private PullToRefreshListView pullListView;
    /**
     * Starts at 0; a value of 1 marks the next result as a fresh first page that replaces the
     * list.
     */
    private int page;
    private List<NewsTopBean> mnewsTopBeen;
    private ITopListPresenter presenter;
    private NewsTopListAdapter newsTopListAdapter;

    @Override
    public Object getContentResView() {
        return R.layout.activity_news_top_list;
    }

    @Override
    public void initView() {
        initTitleBar();
        pullListView = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up at the start.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText(R.string.head_line);
        titleText.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        mnewsTopBeen = new ArrayList<>();
        newsTopListAdapter = new NewsTopListAdapter(this, mnewsTopBeen);
        pullListView.setAdapter(newsTopListAdapter);
        presenter = new TopListPresenter(this);
        // The first call moves page from 0 to 1.
        loadMore();
    }

    private void loadMore() {
        showLoading();
        page++;

    }

    @Override
    public void getNetData() {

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
        // Positions from the pull-to-refresh list are offset by one, so position 1 maps to index 0
        // of mnewsTopBeen.
        NewsTopBean bean = mnewsTopBeen.get(position - 1);
        WebDetailActivity.startWebDatailAct(this, bean.getWebpageUrl(), bean.getTitle(),bean.getImgUrl(),bean.getSubtitle());
    }

    @Override
    public void moreDataList(List<NewsTopBean> newsTopBeen) {
        // After a pull-down, page goes 0 to 1 and the results replace the list. A pull-up then
        // goes 1 to 2, and its results are appended.
        if (page == 1) {
            mnewsTopBeen.clear();
        }
        // Ends the refresh animation for either pull direction.
        pullListView.onRefreshComplete();
        // An empty page disables pulling up, while pull-down refresh stays available. A later
        // non-empty page restores Mode.BOTH.
        if (newsTopBeen.size() == 0) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mnewsTopBeen.addAll(newsTopBeen);
        newsTopListAdapter.notifyDataSetChanged();
        // Hides the indicator shown in loadMore.
        dismissLoading();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset to 0 so loadMore's increment yields page 1.
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // No reset here, so the counter simply advances, for example from 2 to 3.
        loadMore();
    }
}
