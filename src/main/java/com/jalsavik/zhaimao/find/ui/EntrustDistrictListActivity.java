/*
 * Lets the user pick a district of the current city and returns it to the calling activity.
 * initData attaches the adapter over the districts list and calls loadDistricts, which asks
 * GuidePresenter for the city's areas. showDistricts fills the list, and onItemClick sends back
 * the chosen name and id with result code 1. Pulling is disabled, so after onError2 a reload
 * happens only through the retry view.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.TitleTextAdapter;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.presenter.GuidePresenter;
import com.jalsavik.zhaimao.find.mvp.view.DistrictListView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域
 */
public class EntrustDistrictListActivity extends BaseActivity<GuidePresenter> implements View.OnClickListener, DistrictListView, AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;
    private TextView emptyView;

    private List<AreaBean> districts;
    private TitleTextAdapter districtAdapter;

    private StateView stateView;

    private void initTitleBar() {
        FrameLayout backView = (FrameLayout) findView(R.id.btn_back);
        backView.setOnClickListener(this);

        ImageView backImage = (ImageView) findView(R.id.back_image);
        backImage.setBackgroundResource(R.drawable.icon_default_back_gray);
        backImage.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) findView(R.id.title_text);
        titleView.setText("选择小区");
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public GuidePresenter createPresenter() {
        return new GuidePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_district_list;
    }

    @Override
    public void initView() {
        initTitleBar();

        stateView = StateView.inject((FrameLayout) findView(R.id.main_layout));
        stateView.setRetryResource(R.layout.layout_error_tip);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadDistricts();
            }
        });

        listView = (PullToRefreshListView) findView(R.id.listView);
        emptyView = (TextView) findView(R.id.empty_view);
        listView.setOnItemClickListener(this);
        // Pull gestures are turned off, so the widget acts as a plain list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        districts = new ArrayList<>();
    }

    @Override
    public void initData() {
        districtAdapter = new TitleTextAdapter(this, districts);
        listView.setAdapter(districtAdapter);
        loadDistricts();
    }

    @Override
    public void onError2(int errCode, String msg) {
        super.onError2(errCode, msg);
        if (stateView != null) {
            stateView.showRetry();
        }
    }

    private void loadDistricts() {
        // The progress dialog opened here is dismissed in showDistricts once data arrives.
        showProgressDialog();
        getPresenter().loadGuide(MyApplication.getInstance().getDataImp().getCity().getId());
    }

    @Override
    public void showDistricts(List<AreaBean> beans) {
        if (stateView != null) {
            stateView.showContent();
        }
        // The loop starts at index 1, so the first area returned is never listed, and a reply of
        // one element leaves the list empty and shows the empty view. Rows are appended and never
        // cleared, so each reply adds to what is already held.
        for (int i = 1; i < beans.size(); i++) {
            districts.add(beans.get(i));
        }
        if (districts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        districtAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of the districts index: position 1 is the first district.
        AreaBean bean = districts.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("district", bean.getName());
        intent.putExtra("id", bean.getId());
        setResult(1, intent);
        finish();
    }
}
