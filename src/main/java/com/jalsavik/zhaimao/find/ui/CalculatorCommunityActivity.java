/*
 * Paged two-column grid of communities for the house type in the intent extra "type", where 1 and
 * 2 also choose the title. Each request goes through CommunityPresenter with the page number and a
 * filter built from the current city, with zero district, area and bedroom. Results come back to
 * showCommunities, which replaces the list on page 1 and appends to it otherwise. Pull-to-refresh
 * resets the page to 0, and load-more just asks for the next page. Tapping an item opens
 * CommunityActivity with its id and logs a statistics event with its name.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.CommunityGridAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.mvp.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.pro.community.CommunityListRequest;
import com.jalsavik.zhaimao.find.pro.community.CommunityPresenter;
import com.jalsavik.zhaimao.find.pro.search.GridSpacingDecoration;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 利率计算后展示的推荐楼盘
 */
public class CalculatorCommunityActivity extends com.jalsavik.zhaimao.find.ui.BaseActivity<CommunityPresenter> implements View.OnClickListener,
        CommunitySearchView, LoadListener, OnItemClickListener<ProjectBean> {
    private MeRecyclerView recyclerView;
    private CommunityGridAdapter adapter;
    /**
     * Backing list shared with the adapter; the cast in initData relies on it being an ArrayList.
     */
    private List<ProjectBean> items;
    private int type;// 新房二手房
    /**
     * Page number of the latest request. requestData increments it before sending, so the first
     * request after a reset is page 1.
     */
    private int page;
    private TextView titleView;
    private int districtId = 0;
    private int areaId = 0;
    private int bedroom = 0;
    private PriceRangeBean priceRange;
    private CommunityListRequest.SearchParams requestParams;

    @Override
    public CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_hot_community;
    }

    @Override
    public void initView() {
        setupTitleBar();
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLoadListener(this);
        recyclerView.setOnePageItemCount(12);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
    }

    @Override
    public void initData() {
        // A missing extra gives 0, which matches no case below, so the title text is left
        // unchanged while data for type 0 is still requested.
        type = getIntent().getIntExtra("type", 0);
        
        // titleView is set in setupTitleBar during initView, which BaseActivity runs before
        // initData, so it is non-null here.
        switch (type) {
            case 1:
                titleView.setText("二手房");
                break;
            case 2:
                titleView.setText("新房");
                break;
        }
        items = new ArrayList<>();
        adapter = new CommunityGridAdapter(this, (ArrayList<ProjectBean>) items);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
        recyclerView.startRefresh();
        // Reset to 0 so that requestData sends page 1.
        page = 0;
        requestData();
    }

    private void setupTitleBar() {
        findView(R.id.flBack).setOnClickListener(this);

        ImageView titleBackIcon = findView(R.id.icon_title_back);
        titleBackIcon.setBackgroundResource(R.drawable.icon_cancle);
        titleBackIcon.setVisibility(View.VISIBLE);

        titleView = findView(R.id.tvTitle);
        titleView.setVisibility(View.VISIBLE);
    }

    private void requestData() {
        page++;
         // districtId, areaId and bedroom are never changed in this class, so every request sends
         // 0 for them with the current city.
         priceRange = new PriceRangeBean(0, 0, MyApplication.getInstance().getDataImp().getCity().getId());
        // A new PriceRangeBean and SearchParams are built for every request, so each request picks
        // up the current city.
        requestParams = new CommunityListRequest.SearchParams();
        requestParams.setFilter(districtId, areaId, priceRange, bedroom, null);
        getPresenter().loadCommunitiesWithParams(type, page, requestParams);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flBack:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        requestData();
    }

    @Override
    public void onHistoryLoaded(List<ProjectBean> data) {

    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        page = 0;
        requestData();
    }

    @Override
    public void showCommunities(List<ProjectBean> data) {
        // page is the number sent with the latest request. On page 1 (first load or refresh) the
        // old items are cleared first. Example: a refresh sends page 1 and replaces the list, then
        // the next load-more sends page 2 and appends.
        if (page == 1) {
            items.clear();
        }
        items.addAll(data);
        // The second argument is true when this page came back empty.
        recyclerView.onPageLoaded(page, data.size() == 0);
        adapter.notifyDataSetChanged();
        dismissProgress();
    }

    @Override
    public void showDistricts(List<InfoSubBean> data) {

    }

    @Override
    public void onItemClick2(ProjectBean data, int position) {
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id", data.getId());
        startActivity(intent);
        // CommunityActivity is started before the event is logged. The map holds one entry with
        // the community's name.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("社区名称", data.getName());
        StatHelper.logEventWithMap(this, "community_cell", "贷款计算器推荐", maps);
    }
}
