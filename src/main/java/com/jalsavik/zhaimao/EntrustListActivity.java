/*
 * Pages through the signed-in user's entrusts, keyed by the user id read in initData. loadMore
 * increments page before each request, so page 0 becomes request 1, and setEntrustList clears the
 * rows only for page 1. Pulling down resets page to 0 and reloads from the start; pulling up
 * fetches the next page.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.EntrustListAdapter;
import com.jalsavik.zhaimao.bean.EntrustListBean;
import com.jalsavik.zhaimao.mvp.presenter.EntrustListPresenter;
import com.jalsavik.zhaimao.mvp.view.IEntrustListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EntrustListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, IEntrustListView {

    private PullToRefreshListView pull_refresh_list;
    private List<EntrustListBean> listBeen;
    private EntrustListAdapter entrustListAdapter;
    private EntrustListPresenter presenter;
    private TextView tv_tip;

    /**
     * Last page requested; 0 means the next loadMore asks for page 1.
     */
    private int page;
    private int id;

    @Override
    public Object getContentResView() {
        return R.layout.activity_entrust_list;
    }

    @Override
    public void initView() {
        initTitle();
        tv_tip = (TextView) findView(R.id.tv_tip);
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        listBeen = new ArrayList<>();
        entrustListAdapter = new EntrustListAdapter(this, listBeen);
        pull_refresh_list.setAdapter(entrustListAdapter);

        pull_refresh_list.setOnRefreshListener(this);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);

        presenter = new EntrustListPresenter(this);
    }

    private void initTitle() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText(R.string.enturst_list);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // This must be set before the first loadMore, because every request sends it.
        id = getUserBean().getUserId();

        page = 0;
        loadMore();
    }

    private void loadMore(){
        showLoading();
        page ++;
        presenter.setEntrustList(id, page);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    @Override
    public void addEntrust(String msg) {

    }

    @Override
    public void setEntrustList(List<EntrustListBean> entrustList) {
        // Page 1 replaces the list and later pages append. onRefreshComplete ends whichever pull
        // started this request.
        if (page == 1){
            listBeen.clear();
        }
        pull_refresh_list.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload. Only a later
        // non-empty page switches back to BOTH.
        if (entrustList.size() == 0){
            pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listBeen.addAll(entrustList);
        if (listBeen.size() == 0){
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        entrustListAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        // page is zeroed first, so loadMore requests page 1 and the response replaces the list.
        loadMore();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }
}
