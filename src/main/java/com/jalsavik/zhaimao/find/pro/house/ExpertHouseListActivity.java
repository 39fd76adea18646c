/*
 * Lists an expert's houses in a paged list, under a sale/rent radio group or, for type 2, a fixed
 * title taken from the intent. Each request goes through requestPage, which shows progress, bumps
 * pageIndex and asks the presenter for that page of the expert's houses, with no filter and no
 * sort. showHouses clears the list for page 1 and appends otherwise, then hides progress. A
 * StateView over the base frame shows a retry layout when a load fails with no network, and the
 * retry restarts from page 1.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import com.jalsavik.zhaimao.find.R;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.adapter.HouseGridAdapter;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.mvp.view.HouseListContract;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExpertHouseListActivity extends BaseActivity<HouseListPresenter> implements
        View.OnClickListener, HouseListContract, RadioGroup.OnCheckedChangeListener,
        LoadListener, OnItemClickListener<HouseListBean> {
    private TextView titleView;
    private RadioGroup typeRadioGroup;
    private MeRecyclerView listView;
    private TextView emptyView;

    private int houseType;
    private List<HouseListBean> list;
    private HouseGridAdapter adapter;
    /**
     * Last page requested; fresh loads set it to 0 so requestPage asks for page 1.
     */
    private int pageIndex;
    private int id;
    private HouseListModel.HouseQuery requestParams;

    private StateView stateView;

    private void initViews() {
        FrameLayout layout = (FrameLayout) findView(R.id.fl_back);
        ImageView backView = (ImageView) findView(R.id.left);
        backView.setImageResource(R.mipmap.btn_back_selector);
        backView.setVisibility(View.VISIBLE);
        layout.setOnClickListener(this);
        // The title id comes from the lib_zxing R class, not this app's R.
        titleView = (TextView) findView(com.uuzuche.lib_zxing.R.id.middle);
        emptyView = (TextView) findView(R.id.tv_empty);
        typeRadioGroup = (RadioGroup) findView(R.id.rg_exp_type);
        typeRadioGroup.setOnCheckedChangeListener(this);
    }

    private void requestPage() {
        showProgressDialog();
        pageIndex++;
        // Always uses the expert query with no price filter and sort 0, so only the type and the
        // page vary.
        requestParams.expertQuery(id, null, 0);
        getPresenter().loadHousesByQuery(houseType, pageIndex, 0, requestParams);
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        requestPage();
    }

    @Override
    public HouseListPresenter createPresenter() {
        return new HouseListPresenter(this);
    }

    @Override
    public void initView() {
        initViews();
        stateView = StateView.inject((FrameLayout) findView(R.id.fl_base));
        stateView.setRetryResource(R.layout.empty_load_data);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = 0;
                requestPage();
            }
        });
        listView = (MeRecyclerView) findView(R.id.list_view_expert);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new HouseItemDecoration(this));
        listView.setLoadListener(this);
        // Passes 12 to the list view as the item count of one page.
        listView.setOnePageItemCount(12);
    }

    @Override
    public int getLayoutId() {
        return R.layout.expert_house_list;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        houseType = intent.getIntExtra("type", 0);
        id = intent.getIntExtra("id", 0);
        // Without an expert id there is nothing to list, so the return skips all setup.
        if (id == 0) {
            finish();
            return ;
        }
        requestParams = new HouseListModel.HouseQuery();
        adapter = new HouseGridAdapter(this, list = new ArrayList<>(), -1);
        listView.setAdapter(adapter);
        adapter.setItemListener(this);
        // Type 2 shows the intent's name as the title, hides the tabs and loads at once.
        if (houseType == 2) {
            titleView.setVisibility(View.VISIBLE);
            typeRadioGroup.setVisibility(View.GONE);
            String name = intent.getStringExtra("name");
            titleView.setText(name);

            requestPage();
        } else {
            // RadioGroup.check calls onCheckedChanged, which sets type 1 and makes the first
            // request.
            typeRadioGroup.check(R.id.rb_sale);
        }
        listView.refresh(false);
    }

    @Override
    public void showSuggestions(List<InfoSubBean> banners) {
    }

    @Override
    public void showHouses(List<HouseListBean> housesList) {
        // A shown retry layout gives way to the content once data arrives.
        if (null != stateView) {
            stateView.showContent();
        }
        // Page 1 replaces the rows; later pages append.
        if (pageIndex == 1) {
            list.clear();
        }
        list.addAll(housesList);
        listView.onPageLoaded(pageIndex, housesList.size() == 0);

        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // rb_sale maps to type 1 and rb_rent to type 3; any other id keeps the current type.
        switch (checkedId) {
            case R.id.rb_sale:
                houseType = 1;
                break;
            case R.id.rb_rent:
                houseType = 3;
                break;
            default:
                break;
        }
        showProgressDialog();
        pageIndex = 0;
        requestPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick2(HouseListBean itemData, int position) {
        // Reads the house from this screen's list by position and opens it with the deprecate flag
        // set.
        HouseListBean houseListBean = list.get(position);
        Intent intent = new Intent(this, HouseActivity.class);
        intent.putExtra("id", houseListBean.getId());
        intent.putExtra("deprecate", true);
        startActivity(intent);
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        // Refresh restarts from page 1.
        pageIndex = 0;
        requestPage();
    }

    @Override
    public void onError2(int flag, String message) {
        super.onError2(flag, message);
        // Only a failure with no network switches to the retry layout; other errors are left to
        // the base handling.
        if (!isNetworkAvailable(this) && null != stateView) {
            stateView.showRetry();
        }
    }
}
