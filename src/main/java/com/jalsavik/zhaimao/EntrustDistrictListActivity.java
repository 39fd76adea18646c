/*
 * Shows the current city's districts in a pull-to-refresh list and returns the tapped district's
 * name and id with result code SELECT_DISTRICT. Pulling from either end calls loadmore, which asks
 * the presenter for the whole list again. The presenter answers through setDistrictList, which
 * rebuilds the rows, ends the pull animation and dismisses the loading dialog.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.EntrustDistrictListAdapter;
import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.presenter.DistrictListPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IDistrictListPresenter;
import com.jalsavik.zhaimao.mvp.view.IDistrictListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EntrustDistrictListActivity extends BaseActivity implements View.OnClickListener, IDistrictListView, AdapterView.OnItemClickListener {
    public static final int SELECT_DISTRICT = 1;
    private PullToRefreshListView pull_refresh_list;
    private List<DistrictBean> districtBeen;
    private EntrustDistrictListAdapter entrustDistrictListAdapter;

    private IDistrictListPresenter presenter;

    //暂无数据显示控件
    private TextView tv_tip;

    @Override
    public Object getContentResView() {
        return R.layout.activity_entrust_area;
    }

    @Override
    public void initView() {
        initTitle();
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        tv_tip = (TextView) findView(R.id.tv_tip);
        pull_refresh_list.setOnItemClickListener(this);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadmore();
            }
        });

        // BOTH lets either pull direction trigger the same full reload; this screen has no paging.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);

        districtBeen = new ArrayList<>();
        presenter = new DistrictListPresenter(this);
    }

    private void initTitle() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("选择小区");
        titleText.setVisibility(View.VISIBLE);
    }


    @Override
    public void initData() {
        // setDistrictList refills districtBeen in place and then calls notifyDataSetChanged on
        // this adapter.
        entrustDistrictListAdapter = new EntrustDistrictListAdapter(this, districtBeen);
        pull_refresh_list.setAdapter(entrustDistrictListAdapter);
        loadmore();
    }


    /**
     * Each call requests the whole district list for the current city; setDistrictList dismisses
     * the loading dialog shown here.
     */
    private void loadmore(){
        showLoading();
        presenter.setDistrictList(AccountUtils.getCurrentCity(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list view's position runs one ahead of districtBeen, so position 1 maps to index 0.
        DistrictBean bean = districtBeen.get(position - 1);

        Intent inTent = new Intent();
        inTent.putExtra("district", bean.getName());
        inTent.putExtra("id", bean.getId());
        setResult(SELECT_DISTRICT, inTent);
        finish();
    }

    @Override
    public void setDistrictList(List<DistrictBean> districtBeen) {
        // Starts at 1: the first entry of every response is 不限 (the whole city), not a district.
        // Each response is the whole list, so earlier entries are replaced. A response of zero or
        // one entries leaves the list empty and shows the tip.
        this.districtBeen.clear();
        for (int i=1; i<districtBeen.size(); i++){
            this.districtBeen.add(districtBeen.get(i));
        }
        if (this.districtBeen.size() == 0){
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        entrustDistrictListAdapter.notifyDataSetChanged();
        pull_refresh_list.onRefreshComplete();
        dismissLoading();
    }
}
