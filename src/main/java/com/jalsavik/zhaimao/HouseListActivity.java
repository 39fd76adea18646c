/*
 * Lists houses for the id passed in the "id" intent extra, fetched page by page through the
 * presenter's moreData(id, type, page). Type 2 shows the "name" extra as the title, hides the
 * radio group and loads at once. Any other type checks the first radio button, and
 * onCheckedChanged then sets type 1 (or 3 for the second button) and loads page 1. Each page
 * arrives in moreData, which on page 1 clears the list and scrolls to the top, then appends rows
 * and updates the empty tip and pull mode. A row tap opens HouseActivity with the row's id and a
 * "deprecate" flag of true.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.mvp.presenter.HouseListPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IHouseListPresenter;
import com.jalsavik.zhaimao.mvp.view.IHouseListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends BaseActivity
        implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener,
        IHouseListView, RadioGroup.OnCheckedChangeListener{
    private String TAG = "DeprecatedHouseActivity.class";

    private RadioGroup rg_1;
    private TextView middle;
    private TextView tv_tip;
    private PullToRefreshListView pull_refresh_list;
    private IHouseListPresenter presenter;
    private HouseListAdapter adapter;
    private List<HouseListBean> beans;
    private int id;// 楼盘的id

    /**
     * page is the last page requested, incremented before each request; type is sent to the
     * presenter with it and is changed by the radio buttons.
     */
    private int page, type;

    @Override
    public Object getContentResView() {
        return R.layout.activity_house_list;
    }

    @Override
    public void getNetData() {

    }

    private void initTitle() {
        TextView titlebar_imgback = (TextView) findView(R.id.left);
        titlebar_imgback.setBackgroundResource(R.mipmap.back_img_normal);
        titlebar_imgback.setVisibility(View.VISIBLE);
        titlebar_imgback.setOnClickListener(this);
        middle = (TextView) findView(R.id.middle);
        tv_tip = (TextView) findView(R.id.tv_tip);
        rg_1 = (RadioGroup) findView(R.id.rg_1);
        rg_1.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        initTitle();
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pull_refresh_list.setOnRefreshListener(this);
        pull_refresh_list.setOnItemClickListener(this);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        id = intent.getIntExtra("id", 0);
        // A missing or zero house id calls finish().
        if (id == 0) {
            finish();
        }
        beans = new ArrayList<>();
        adapter = new HouseListAdapter(this, beans);
        presenter = new HouseListPresenter(this);
        pull_refresh_list.setAdapter(adapter);

        if (type == 2) {
            middle.setVisibility(View.VISIBLE);
            rg_1.setVisibility(View.GONE);
            String name = intent.getStringExtra("name");
            middle.setText(name);
            loadMore();
        } else {
            // The first page is loaded through the onCheckedChanged listener registered in
            // initTitle, which also sets type to 1.
            rg_1.check(R.id.radioButton);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

    private void loadMore() {
        showLoading();
        // Incrementing first means that after a reset to 0 the request is page 1, which moreData
        // treats as a fresh list.
        page++;
        presenter.moreData(id, type, page);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // An unmatched id leaves type unchanged, but the list is still reloaded from page 1.
        switch (checkedId) {
            case R.id.radioButton:
                type = 1;
                break;
            case R.id.radioButton1:
                type = 3;
                break;
        }
        showLoading();
        page = 0;
        loadMore();
    }

    @Override
    public void moreData(List<HouseListBean> list) {
        if (page == 1) {
            beans.clear();
            // Jumping back to the first row means results for a newly chosen button start at the
            // top, not at the old scroll position.
            if(pull_refresh_list!=null){
                pull_refresh_list.getRefreshableView().setSelection(0);
            }

        }
        pull_refresh_list.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (list.size() == 0) {
            pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
        beans.addAll(list);
        // The tip depends on the combined list, so it appears only when even page 1 was empty.
        if (beans.size() == 0) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header occupies position 0, so position - 1 indexes beans.
        HouseListBean bean = beans.get(position - 1);
        Intent intent = new Intent(this, HouseActivity.class);
        intent.putExtra("id", bean.getId());
        intent.putExtra("deprecate", true);
        startActivity(intent);

    }
}
