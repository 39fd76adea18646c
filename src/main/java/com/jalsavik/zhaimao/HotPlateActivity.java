/*
 * Shows a paged pull-to-refresh list of plate entries whose kind comes from the "type" intent
 * extra: 1 and 2 each pick a title, and any other non-zero value picks a third. A missing extra
 * (0) calls finish(). initData builds the list, adapter and presenter and requests page 1.
 * Pull-down resets the page to 0 and reloads, pull-up fetches the next page, and the presenter
 * returns each page to moreDataList. A row tap opens WebDetailActivity with that row's URL, title,
 * image and subtitle.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.HotPlateAdapter;
import com.jalsavik.zhaimao.bean.PlateBean;
import com.jalsavik.zhaimao.mvp.presenter.IPlatePresenter;
import com.jalsavik.zhaimao.mvp.presenter.PlatePresenter;
import com.jalsavik.zhaimao.mvp.view.IPlateView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HotPlateActivity extends BaseActivity implements View.OnClickListener
        , IPlateView<List<PlateBean>>,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {

    private List<PlateBean> mPlateBeens;
    private PullToRefreshListView pullListView;
    private HotPlateAdapter plateAdapter;
    private IPlatePresenter presenter;
    /**
     * The last page requested; loadMore increments it before sending, so 1 marks the first page.
     */
    private int page;
    /**
     * Overwritten in initData by the intent extra and then passed to every presenter request.
     */
    private int type = 1;
    private TextView titleText;//标题

    @Override
    public Object getContentResView() {
        return R.layout.activity_hot_plate;
    }

    @Override
    public void initView() {
        initTitleBar();
        pullListView = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 初始化Top的TitleBar
     */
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
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) finish();
        if (type == 1) {
            titleText.setText("热门板块");
        } else if (type == 2)
            titleText.setText("置业指南");
        else titleText.setText("邻里故事");
        mPlateBeens = new ArrayList<>();
        plateAdapter = new HotPlateAdapter(this, mPlateBeens);
        pullListView.setAdapter(plateAdapter);
        presenter = new PlatePresenter(this);
        loadMore();
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_tvImg://返回按钮的点击事件
                finish();
                break;
        }
    }
    private void loadMore() {
        showLoading();
        // Incrementing first means a pull-down (page reset to 0) requests page 1, which
        // moreDataList recognises and uses to replace the list.
        page++;
        presenter.loadMoreData(type, page);
    }

    @Override
    public void moreDataList(List<PlateBean> plateBeen) {
        // Clearing on page 1 makes a pull-down replace the rows instead of appending duplicates.
        if (page == 1) {
            mPlateBeens.clear();
        }
        pullListView.onRefreshComplete();
        // An empty page disables pulling up, while pull-down refresh stays available. A later
        // non-empty page restores Mode.BOTH.
        if (plateBeen.size() == 0) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mPlateBeens.addAll(plateBeen);
        plateAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The pull-to-refresh header takes position 0, so row n of mPlateBeens arrives as position
        // n + 1.
        PlateBean bean = mPlateBeens.get(position-1);
        WebDetailActivity.startWebDatailAct(this, bean.getWebpageUrl(), bean.getTitle(),
                bean.getImgUrl(), bean.getSubtitle());
    }
}
