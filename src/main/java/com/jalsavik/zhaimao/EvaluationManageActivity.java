/*
 * Shows a paged, pull-to-refresh list of ShopBean rows for the current user, fetched through the
 * presenter. initData relies on initView having already found listView; it attaches the adapter,
 * creates the presenter and asks for the first page. Pull gestures change page and call loadmore,
 * and the presenter answers through moreDataList, which replaces or appends rows. Tapping a row
 * opens ExpertActivity for that row's id, while the adapter's own item callback sends follow to
 * the presenter and removes the row locally.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.EvaluationManageAdapter;
import com.jalsavik.zhaimao.find.bean.ShopBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.EvaluationManagePresenter;
import com.jalsavik.zhaimao.mvp.presenter.IEvaluationManagePresenter;
import com.jalsavik.zhaimao.mvp.view.IEvaluationManageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import com.jalsavik.zhaimao.find.ui.ExpertActivity;
/**
 * 评价管理
 */

public class EvaluationManageActivity extends BaseActivity
        implements View.OnClickListener, IEvaluationManageView,
        AdapterView.OnItemClickListener
        , PullToRefreshBase.OnRefreshListener2<ListView>, OnItemClickListener {
    private PullToRefreshListView listView;
    private List<ShopBean> list;
    /**
     * Last page number requested; 0 means none yet, and loadmore raises it before each request.
     */
    private int page;
    private EvaluationManageAdapter evaluationAdapter;
    private IEvaluationManagePresenter presenter;

    @Override
    public Object getContentResView() {
        return R.layout.activity_follow;
    }

    @Override
    public void initView() {
        initTitleBar();
        listView = (PullToRefreshListView) findView(R.id.pull_refresh_list1);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // BOTH allows pull-down to reload and pull-up to fetch the next page; moreDataList narrows
        // this once a page comes back empty.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("评价管理");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        evaluationAdapter = new EvaluationManageAdapter(this, list);
        listView.setAdapter(evaluationAdapter);
        // The presenter must exist before loadmore below, which calls it straight away.
        presenter = new EvaluationManagePresenter(this);
        evaluationAdapter.setItemClickListener(this);
        loadmore();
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

    /**
     * page starts at 0, so the first request asks for page 1.
     */
    private void loadmore() {
        showLoading();
        page++;
        presenter.loadMoreData(getUserBean().getUserId(), page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position includes the inner ListView's header rows, so the header count is
        // subtracted; with one header, position 1 maps to list index 0.
        ShopBean bean = list.get(position - listView.getRefreshableView().getHeaderViewsCount());
        Intent intent = new Intent(this, ExpertActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes loadmore ask for page 1, which moreDataList treats as a reload and
        // clears the old rows.
        page = 0;
        loadmore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page is not reset, so this asks for the page after the last one loaded, and its rows are
        // appended.
        loadmore();
    }

    @Override
    public void onItemClick(Adapter adapter, final int position) {
        // The id is read before the row is removed, and the row leaves the list at once without
        // waiting for the presenter's result.
        presenter.follow(list.get(position).getId(), false);
        list.remove(position);
        evaluationAdapter.notifyDataSetChanged();
    }


    @Override
    public void moreDataList(List<ShopBean> baseBeen) {
        // Page 1 is only reached by the first load or by a pull-down refresh, which resets page
        // to 0, so this swaps the old rows out instead of appending to them.
        if (page == 1) {
            list.clear();
        }
        // Ends the refresh indicator for either pull direction before the mode is adjusted.
        listView.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (baseBeen.size() == 0) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        list.addAll(baseBeen);
        evaluationAdapter.notifyDataSetChanged();
        dismissLoading();
    }

}
