/*
 * Lists service providers of one type, read from the "type" intent extra, in a paged list with a
 * region filter. initView must run before initData, which uses the views it finds. initData builds
 * the adapter and filter panels, then either shows a preloaded list or requests page one. Each
 * load goes through loadData, which increments page and calls the presenter. Results come back in
 * showExperts, which replaces the list on page 1 and appends otherwise. Retry, pull-to-refresh and
 * a new region choice first set page to 0.
 */
package com.jalsavik.zhaimao.find.pro.expert;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.ExpertCardAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.entity.IndexBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnItemPairClickListener;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.house.HouseItemDecoration;
import com.jalsavik.zhaimao.find.pro.house.HouseSectionView;
import com.jalsavik.zhaimao.find.pro.recent.Recent;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.ExpertSearchActivity;
import com.jalsavik.zhaimao.find.filter.FilterPanelManager;
import com.zaltelio.android.module.widget.TitleBarView;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 服务公司或个人列表
 */

public class ExpertTypeActivity extends BaseActivity<ExpertPresenter> implements View.OnClickListener, ExpertView, LoadListener, OnItemClickListener<ExpertListBean> {

    private MeRecyclerView recyclerView;
    private List<ExpertListBean> expertList;
    private ExpertCardAdapter adapter;
    private int expertType;
    /**
     * Number of the last page requested; loadData increments it before the call, so setting it to
     * 0 makes the next load fetch page 1.
     */
    private int page;
    private   TitleBarView titleBar;
    private   HouseSectionView helper;
    private int districtId = 0, areaId = 0;
    private FilterPanelManager filterPopup;
    /**
     * While true, each load rewrites requestParams into filter mode with the current district and
     * area and no keyword.
     */
    private boolean filterChanged;
    private TextView regionView;
    private ExpertRequest.ExpertListParams requestParams;
    private StateView stateView;
    /**
     * Stays 1 until a region is picked, then becomes 2; after that every load, later pages
     * included, logs a filter event with the chosen names.
     */
    private int filterMode = 1;
    private String districtName;
    private String areaName;

    private TextView allTypeView;

    @Override
    public void initView() {
        allTypeView=(TextView)findView(R.id.expert_item_all_ty);
        FrameLayout parentLayout = (FrameLayout) findView(R.id.house_state_view);
        stateView = StateView.inject(parentLayout);
        stateView.setRetryResource(R.layout.stateview_custom_retry);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Restarts from page 1, so showExperts clears the list instead of appending to it.
                page = 0;
                loadData();
            }
        });
        recyclerView = (MeRecyclerView) findView(R.id.expert_list_recycler);
        regionView = (TextView)findView(R.id.house_region);
        regionView.setOnClickListener(this);
        expertList = new ArrayList<ExpertListBean>();
        recyclerView.setLoadListener(this);
        recyclerView.setOnePageItemCount(12);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HouseItemDecoration(this));

        bindClicks();
        // A second adapter of ExpertItemHolder rows that is handed only to HouseSectionView; the
        // main list uses the ExpertCardAdapter built in initData.
        RecyclerListAdapter<ExpertListBean> listAdapter = new RecyclerListAdapter<ExpertListBean>(this) {
            @Override
            protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
                return new ExpertItemHolder(parent);
            }
        };

        listAdapter.setItemListener(this);
        helper = new HouseSectionView(this, findView(R.id.filter_bar), listAdapter, null);
    }

    @Override
    public void onError2(int code, String errorMsg) {
        super.onError2(code, errorMsg);
        // The retry view appears only when the network is unavailable; other errors get only the
        // base class handling.
        if(!isNetworkAvailable(this)) {
            if(stateView != null) {
                stateView.showRetry();
            }
        }
    }


    private void loadData() {
        page++;
        if(filterChanged) {
            // Passing null drops any keyword or location mode that came with the intent's params.
            requestParams.setFilter(districtId, areaId, null);
        }
        getPresenter().loadExperts(expertType, page, requestParams);
        if(filterMode == 2) {
            Map<String, String> params = new HashMap<>();
            // areaName holds the parent region's name and districtName the child's, as the region
            // listener sets them.
            params.put("区域", areaName);
            params.put("地段", districtName);
            StatHelper.logEventWithMap(this, "filter", "邻里", params);
        }
    }

    /**
     * Clears the panel selections, restores the region label and zeroes both ids; it neither
     * resets page nor reloads.
     */
    private void resetFilter() {
        if(filterPopup.isAnyPanelShowing()) {
            filterPopup.hideAllPanels();
        }
        filterPopup.resetAllPanels();
        regionView.setText("选择区域");

        districtId = 0;
        areaId = 0;
    }

    private void bindClicks() {
        titleBar = (TitleBarView)findView(R.id.title_bar);
        titleBar.setLeftOnClickListener(view -> onBackClick(view));
        findView(R.id.btn_search).setOnClickListener(view -> onSearchClick(view));
    }

    /**
     * Inverted on purpose: while the region panel is showing, the label turns INVISIBLE (keeping
     * its space). It is shown again otherwise.
     */
    private void setBottomVisible(boolean visible) {
        allTypeView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    private void onBackClick(View view) {
        // While a filter panel is open, the title bar's back button only closes it.
        if(filterPopup.isAnyPanelShowing()) {
            filterPopup.hideAllPanels();
        }  else {
            onBackPressed();
        }
    }

    private void onSearchClick(View view) {
        if(filterPopup.isAnyPanelShowing()) {
            filterPopup.hideAllPanels();
        } else {
            StatHelper.logEvent(this, "search", "邻里");
            Intent intent = new Intent();
            // Type 0 opens the search with "wuye", 1 with "person" and 2 with "new"; any other
            // type opens nothing.
            if(expertType==0){
                intent.putExtra("type","wuye");
                intent.setClass(this, ExpertSearchActivity.class);
                startActivity(intent);
            }else if (expertType==1){
                intent.putExtra("type","person");
                intent.setClass(this, ExpertSearchActivity.class);
                startActivity(intent);
            }else if (expertType==2){
                intent.putExtra("type","new");
                intent.setClass(this, ExpertSearchActivity.class);
                startActivity(intent);
            }
        }
    }

    private void showFilterPopup() {
        filterPopup.toggleRegionPanel();
    }

    @Override
    public void onItemClick2(ExpertListBean data, int position) {
        // Opens the detail screen for the clicked expert's id, then logs the expert's name with
        // the click.
        Intent intent = new Intent(this, ExpertActivity.class);
        intent.putExtra("id", data.getId());
        startActivity(intent);
        Map<String, String> params = new HashMap<>();
        params.put("邻里名称", data.getName());
        StatHelper.logEventWithMap(this, "expert_cell", "邻里列表", params);
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        loadData();
    }

    @Override
    public ExpertPresenter createPresenter() {
        return new ExpertPresenter(this);
    }

    @Override
    public void showExperts(List<ExpertListBean> list) {
        if(stateView != null) {
            stateView.showContent();
        }
        dismissProgressDialog();
        // The preloaded path in initData sets page to 1 before calling here, so its list replaces
        // the contents rather than extending them.
        if (page == 1) {
            expertList.clear();
        }
        expertList.addAll(list);
        // The flag is true only when this page brought no items.
        recyclerView.onPageLoaded(page, list.size() == 0 ? true : false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Must exist before the preloaded list is shown below, because showExperts notifies this
        // adapter.
        adapter = new ExpertCardAdapter(this, expertList, permissionHelper);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);

        filterPopup = new FilterPanelManager(this, regionView, null, null, 4, (FrameLayout)findView(R.id.cover_view));
        // If the panels cannot be set up, the screen closes and returns early, which skips the
        // rest of setup, event bus registration included.
        if(!filterPopup.initPanels()) {
            onBackPressed();
            return;
        } else {
            filterPopup.setRegionListener(new OnItemPairClickListener<AreaBean, AreaBean>() {
                @Override
                public void onItemPairClick(AreaBean parent, AreaBean child, int position1, int position2) {
                    int deptId = parent.getId();
                    int areaId = child.getId();
                    // Picking the same district and area again does nothing. A district id of 0
                    // first resets the filter, after which the ids are stored anyway (0 and the
                    // child's id), and page 1 is requested in filter mode.
                    if(ExpertTypeActivity.this.districtId == deptId && ExpertTypeActivity.this.areaId == areaId) {
                        return;
                    }
                    if(deptId == 0) {
                        resetFilter();
                    }
                    ExpertTypeActivity.this.districtId = deptId;
                    ExpertTypeActivity.this.areaId = areaId;
                    ExpertTypeActivity.this.areaName = parent.getName();
                    ExpertTypeActivity.this.districtName = child.getName();
                    filterMode = 2;
                    filterChanged = true;
                    page = 0;
                    loadData();
                }
            });

            filterPopup.getRegionPanel().setVisibilityListener(activated -> setBottomVisible(activated));
        }

        Intent info=getIntent();
        // Defaults to type 0 when the extra is missing.
        expertType=info.getIntExtra("type",0);

        requestParams = (ExpertRequest.ExpertListParams)info.getSerializableExtra("params");
        // Without passed params, a fresh object starts with zero ids, no keyword and location mode
        // off.
        if(requestParams == null) {
            requestParams = new ExpertRequest.ExpertListParams();
        }


        List<ExpertListBean> listBeans = (List<ExpertListBean>) info.getSerializableExtra("listBean");

        // Without a preloaded list, page 1 is fetched in filter mode. With one, it is shown as
        // page 1 and filterChanged stays false, so load-more keeps the passed params (keyword or
        // location included) until a region is picked.
        if(listBeans==null||listBeans.size()==0){
            filterChanged = true;
            page = 0;
            loadData();
        }else {
            page=1;
            filterChanged = false;
            showExperts(listBeans);
        }


        // Types 0 and 1 also fill the section helper with recent entries and set the all-types
        // label; type 2 sets only the title.
        if(expertType==0){
            titleBar.setMiddleText("找物业");
            List list = Recent.getInstance().getRecentList(4);
            helper.setData(list);
            allTypeView.setText("全部物业");
        }else if (expertType==1){
            titleBar.setMiddleText("找邻里");
            List list = Recent.getInstance().getRecentList(5);
            helper.setData(list);
            allTypeView.setText("全部邻里");
        }else if (expertType==2){
            titleBar.setMiddleText("新房邻里");
        }


        recyclerView.refresh();

        // Lets onEventRemoveId receive IndexBean events; onDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoveId(IndexBean event){
        helper.removeItemsById(event.getIndex());
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_type;
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        // The same restart as retry: page 0, so the reply is treated as page 1.
        page = 0;
        loadData();
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.house_region:
                // The section helper is dismissed first, and the region panel is toggled from its
                // completion callback.
                helper.dismiss(() -> showFilterPopup());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the filter panels and ids before leaving the event bus.
        resetFilter();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed; other keys go to the
        // base class.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
