/*
 * Shows two vertical lists for the current city, one of experts and one of houses, and opens a
 * detail screen when an item is tapped. initView must run before initData: it builds the backing
 * lists, adapters and presenter. initData then shows a loading indicator and asks
 * WuyeHelpPresenter for both lists. The presenter answers through setexpertList and setHouseList,
 * which append to the lists the adapters already hold. Two header links open the expert and house
 * type screens.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.FrgExpertListAdapter;
import com.jalsavik.zhaimao.adapter.WuyeHouseHelpAdapter;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.WuyeHelpPresenter;
import com.jalsavik.zhaimao.mvp.view.IWuyeHelpView;
import java.util.ArrayList;
import java.util.List;

import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseTypeActivity;
import com.jalsavik.zhaimao.find.pro.expert.ExpertTypeActivity;
import com.jalsavik.zhaimao.find.widget.LoadMoreRecyclerView;
public class WuyeHelpActivity extends BaseActivity implements IWuyeHelpView, View.OnClickListener, OnRecycleViewItemClickListener {

    private LoadMoreRecyclerView rc_expert_list;
    private LoadMoreRecyclerView rc_house_list;
    private List<ExpertListBean> expertBean;
    private FrgExpertListAdapter frgExpertListAdapter;
    private WuyeHouseHelpAdapter wuyeHouseHelpAdapter;
    private WuyeHelpPresenter presenter;
    private List<HouseListBean> houseBean;
    private TextView tv_expert_more;
    private TextView tv_house_more;

    @Override
    public Object getContentResView() {
        return R.layout.activity_wuye_help;
    }

    @Override
    public void initView() {
        initTitleBar();
        expertBean = new ArrayList<>();
        houseBean = new ArrayList<>();
        rc_expert_list = (LoadMoreRecyclerView) findView(R.id.rc_expert_list);
        rc_house_list = (LoadMoreRecyclerView) findView(R.id.rc_house_list);
        // The expert "more" link is the view with id tv_house_more, and the house link is
        // tv_story_more. onClick switches on these same ids.
        tv_expert_more = (TextView) findView(R.id.tv_house_more);
        tv_house_more = (TextView) findView(R.id.tv_story_more);
        tv_expert_more.setOnClickListener(this);
        tv_house_more.setOnClickListener(this);
        rc_expert_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rc_house_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rc_expert_list.setNestedScrollingEnabled(false);
        rc_house_list.setNestedScrollingEnabled(false);
        // The adapters wrap the same list objects that the setters append to. So
        // notifyDataSetChanged alone shows new rows, and a clicked position indexes these lists
        // directly.
        frgExpertListAdapter = new FrgExpertListAdapter(expertBean, this);
        wuyeHouseHelpAdapter=new WuyeHouseHelpAdapter(houseBean,this);
        rc_expert_list.setAutoLoadMoreEnable(true);
        rc_house_list.setAutoLoadMoreEnable(true);
        presenter = new WuyeHelpPresenter(this);
        rc_expert_list.setAdapter(frgExpertListAdapter);
        rc_house_list.setAdapter(wuyeHouseHelpAdapter);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.mid_wuye_help);

    }

    @Override
    public void initData() {
        loadMore();

    }

    /**
     * One loading indicator covers a single presenter request for both lists, keyed by the
     * account's current city.
     */
    private void loadMore() {
        showLoading();
        presenter.getWuyeHelpDate(AccountUtils.getCurrentCity(this));

    }

    @Override
    public void setexpertList(List<ExpertListBean> expertListBeen) {
        // Appends to the existing rows rather than replacing them. Either setter dismisses the
        // loading indicator, so it closes when the first of the two lists arrives.
        expertBean.addAll(expertListBeen);
        frgExpertListAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void setHouseList(List<HouseListBean> houseListBeen) {
        houseBean.addAll(houseListBeen);
        wuyeHouseHelpAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // One Intent is created up front and filled per case; the back button ignores it. The
        // expert link opens ExpertTypeActivity with type "wuye", and the house link opens
        // HouseTypeActivity with type "old".
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
            //物业专家
            case R.id.tv_house_more:
                intent.putExtra("type","wuye");
                intent.setClass(this, ExpertTypeActivity.class);
                startActivity(intent);
                break;
            //品质户型
            case R.id.tv_story_more:
                intent.putExtra("type","old");
                intent.setClass(this, HouseTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // Adapters are told apart by identity. The clicked item's id goes to its detail screen,
        // and house items also pass deprecate=true.
        if (adapter == frgExpertListAdapter) {
            Intent intent = new Intent(this, ExpertActivity.class);
            intent.putExtra("id", expertBean.get(position).getId());
            startActivity(intent);
        }else if(adapter == wuyeHouseHelpAdapter){
            Intent intent = new Intent(this, HouseActivity.class);
            intent.putExtra("id", houseBean.get(position).getId());
            intent.putExtra("deprecate",true);
            startActivity(intent);

        }
    }

    /**
     * The remaining item-click callbacks of the listener have no action on this screen.
     */
    @Override
    public void onRecycleItemClick1(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick2(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick3(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick4(RecyclerView.Adapter adapter, int position) {

    }
}
