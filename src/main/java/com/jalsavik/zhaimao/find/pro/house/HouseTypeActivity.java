/*
 * Lists houses of one kind in a paged, pull-to-refresh list, with area, price and layout filter
 * tabs backed by FilterPanelManager and a recent-history section. The kind is type 1, 2 or 3 from
 * the launching intent. Each filter listener stores its selection, sets page to 0 and calls
 * loadHouses, which increments page, rebuilds queryParams and asks the presenter. Results come
 * back through showHouses, which replaces the list on page 1 and appends on later pages. initData
 * uses views found in initView, and the first load is started at its end. The back key, the back
 * button and the search button each first close any open filter panel.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.HouseGridAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.entity.SizeBean;
import com.jalsavik.zhaimao.find.filter.FilterPanelManager;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnItemPairClickListener;
import com.jalsavik.zhaimao.find.mvp.view.HouseListContract;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.recent.Recent;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.HouseSearchActivity;
import com.zaltelio.android.module.widget.TitleBarView;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class HouseTypeActivity extends BaseActivity<HouseListPresenter> implements View.OnClickListener,
        HouseListContract, LoadListener, OnItemClickListener<HouseListBean> {
    private TitleBarView titleBar;
    private TextView tabArea;
    private TextView tabPrice;
    private TextView tabRoomType;
    private MeRecyclerView recyclerView;

    /**
     * 1, 2 and 3 pick the title and history list in initData; any other value finishes the screen.
     */
    private int type = 1;
    // becomes 2 once the user changes a filter; from then on filter selections are reported
    private int filterMode = 1;
    private PriceRangeBean selectedPrice;
    private PriceRangeBean defaultPrice;
    /**
     * Number of the last page requested; loadHouses increments it before asking, so a fresh load
     * resets it to 0.
     */
    private int page;
    private int ownershipType;
    private HouseListModel.HouseQuery queryParams;
    /**
     * 0 means no layout filter; the layout listener stores the panel index plus one.
     */
    private int layoutIndex = 0;
    private HouseSectionView historyPanel;
    private FilterPanelManager filterPanel;
    private List<HouseListBean> houseList;
    private HouseGridAdapter adapter;
    private StateView stateView;

    private String districtName;
    private String rangeName;
    private String priceName;
    private String layoutName;
    /**
     * Ids of the chosen AreaBeans, with 0 meaning no district selected.
     */
    private int districtIndex = 0;
    private int subDistrictIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_type;
    }

    @Override
    public void showSuggestions(List<InfoSubBean> infoSubBeans) {
    }

    /**
     * A tap while any filter panel is open only closes the panels. The type goes out under two
     * keys, and ownershipType only when it is nonzero.
     */
    private void onSearchClick(View v) {
        StatHelper.logEvent(this, "search", "房源");
        if (this.filterPanel.isAnyPanelShowing()) {
            this.filterPanel.hideAllPanels();
            return;
        }
        Intent intent = new Intent(this, HouseSearchActivity.class);
        intent.putExtra("type", this.type);
        intent.putExtra("searchtype", this.type);
        intent.putExtra("showTag", false);
        if (this.ownershipType != 0) {
            intent.putExtra("ownershipType", this.ownershipType);
        }
        startActivity(intent);
    }

    private void resetDistrict() {
        filterPanel.toggleRegionPanel();
    }

    /**
     * Rentals (type 3) use the second price panel; all other types use the first.
     */
    private void togglePriceFilter() {
        if (this.type != 3) {
            this.filterPanel.toggleFirstPricePanel();
        } else if (this.type == 3) {
            this.filterPanel.toggleSecondPricePanel();
        }
    }

    private void resetLayoutFilter() {
        filterPanel.toggleLayoutPanel();
    }

    /**
     * Called when district id 0 is picked and again in onDestroy; it puts the area tab and region
     * panel back to their initial state.
     */
    private void resetFilters() {
        this.tabArea.setText("区域");
        this.districtIndex = 0;
        this.subDistrictIndex = 0;
        this.filterPanel.resetRegionPanel(0);
    }

    /**
     * Incrementing first means a caller that sets page to 0 requests page 1, which showHouses
     * treats as a fresh list. Name fields never set by a listener are still null in the logged
     * map.
     */
    private void loadHouses() {
        page++;
        queryParams.districtQuery(ownershipType, districtIndex, subDistrictIndex, selectedPrice, layoutIndex, null);
        getPresenter().loadHousesByQuery(type, page, MyApplication.getInstance().getDataImp().getCurrentCity().getId(), queryParams);
        if (this.filterMode == 2) {
            Map<String, String> data = new HashMap<>();
            data.put("区域", this.districtName);
            data.put("地段", this.rangeName);
            data.put("价格", this.priceName);
            data.put("户型", this.layoutName);
            StatHelper.logEventWithMap(this, "filter", "房源", data);
        }
    }

    private void initListeners() {
        titleBar = (TitleBarView) this.findView(R.id.title_bar);
        titleBar.setLeftOnClickListener(v -> HouseTypeActivity.this.onBackClick(v));
        findView(R.id.btn_search).setOnClickListener(v -> onSearchClick(v));
    }

    private void onBackClick(View v) {
        if (filterPanel.isAnyPanelShowing()) {
            filterPanel.hideAllPanels();
            return;
        }
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.logEventStart(this, "house_cell", "房源列表");
    }

    @Override
    public void onItemClick2(HouseListBean info, int position) {
        Intent intent = new Intent(this, HouseActivity.class);
        intent.putExtra("id", info.getId());
        startActivity(intent);
        Map<String, String> data = new HashMap<>();
        data.put("房源名称", info.getTitle());
        StatHelper.logEventWithMap(this, "house_cell", "房源列表", data);
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView refreshView) {
        page = 0;
        loadHouses();
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView refreshView) {
        // No reset here, so the page after the last one requested is loaded.
        loadHouses();
    }

    @Override
    public void initView() {
        this.stateView = StateView.inject((LinearLayout) findView(R.id.ll_bg));
        stateView.setRetryResource(R.layout.layout_netchange_stateview_retry);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                HouseTypeActivity.this.page = 0;
                HouseTypeActivity.this.loadHouses();
            }
        });
        recyclerView = (MeRecyclerView) this.findView(R.id.recycler);
        initListeners();
        tabArea = (TextView) findView(R.id.bar_area);
        tabPrice = (TextView) findView(R.id.bar_price);
        tabRoomType = (TextView) findView(R.id.bar_type);
        tabArea.setOnClickListener(this);
        tabPrice.setOnClickListener(this);
        tabRoomType.setOnClickListener(this);
        houseList = new ArrayList<>();
        recyclerView.setLoadListener(this);
        recyclerView.setOnePageItemCount(12);
        recyclerView.setLayoutManager(new LinearLayoutManager(HouseTypeActivity.this));
        recyclerView.addItemDecoration(new HouseItemDecoration(HouseTypeActivity.this));

        // History items use HouseViewHolder and report clicks to the same onItemClick2 as the main
        // list.
        RecyclerListAdapter<HouseListBean> historyAdapter = new RecyclerListAdapter<HouseListBean>(HouseTypeActivity.this) {
            @Override
            protected ItemViewHolder<HouseListBean> createItemHolder(@NonNull ViewGroup parent, int viewType) {
                return new HouseViewHolder(parent);
            }
        };
        historyAdapter.setItemListener(this);
        historyPanel = new HouseSectionView(HouseTypeActivity.this, findView(R.id.section_house_history), historyAdapter, "全部房源");
    }

    @Override
    public void showHouses(List<HouseListBean> houseList) {
        dismissProgressDialog();
        if (stateView != null) {
            stateView.showContent();
        }
        // Page 1 means a fresh load, so earlier items are dropped; later pages are appended.
        if (page == 1) {
            this.houseList.clear();
        }
        this.houseList.addAll(houseList);
        // noData is true when this page returned no items, and it is handed to the list together
        // with the page number.
        boolean noData = houseList.size() != 0 ? false : true;
        recyclerView.onPageLoaded(page, noData);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        type = intent.getIntExtra("type", 1);
        ownershipType = intent.getIntExtra("ownershipType", 0);
        // A nonzero ownershipType forces type 1, whatever type the intent carried.
        if (ownershipType != 0) {
            type = 1;
        }
        adapter = new HouseGridAdapter(this, houseList, ownershipType == 3 ? 12 : -1);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
        // Both fields start on the same no-limit entry; the price listeners compare against
        // selectedPrice with equals to skip repeat picks.
        selectedPrice = defaultPrice = new PriceRangeBean("不限");
        filterPanel = new FilterPanelManager(this, tabArea, tabPrice, tabRoomType, 1,
                (FrameLayout) findView(R.id.content_supplier));
        // If the panels cannot be set up, the screen backs out before any listener or load is set
        // up.
        if (!filterPanel.initPanels()) {
            onBackPressed();
            return;
        }
        filterPanel.setRegionListener(new OnItemPairClickListener<AreaBean, AreaBean>() {
            @Override
            public void onItemPairClick(AreaBean districtItem, AreaBean rangeItem, int districtPosition, int rangePosition) {
                int newDistrict = districtItem.getId();
                int newRange = rangeItem.getId();
                districtName = districtItem.getName();
                rangeName = rangeItem.getName();
                // Names are updated before this check, so re-picking the same pair still refreshes
                // them but triggers no reload.
                if (districtIndex == newDistrict && subDistrictIndex == newRange) {
                    return;
                }
                // District id 0 clears the filters first; the new ids are then assigned on top of
                // the zeroed values.
                if (newDistrict == 0) {
                    resetFilters();
                }
                districtIndex = newDistrict;
                subDistrictIndex = newRange;
                filterMode = 2;
                page = 0;
                loadHouses();
            }
        });

        filterPanel.setFirstPriceListener(new OnItemClickListener<PriceRangeBean>() {
            @Override
            public void onItemClick2(PriceRangeBean newItem, int position) {
                if (HouseTypeActivity.this.selectedPrice.equals(newItem)) {
                    return;
                }
                HouseTypeActivity.this.selectedPrice = newItem;
                HouseTypeActivity.this.priceName = newItem.getTitle();
                filterMode = 2;
                page = 0;
                loadHouses();
            }
        });
        filterPanel.setSecondPriceListener(new OnItemClickListener<PriceRangeBean>() {
            public void onItemClick2(PriceRangeBean newItem, int position) {
                if (HouseTypeActivity.this.selectedPrice.equals(newItem)) {
                    return;
                }
                HouseTypeActivity.this.selectedPrice = newItem;
                HouseTypeActivity.this.priceName = newItem.getTitle();
                filterMode = 2;
                page = 0;
                loadHouses();
            }
        });
        filterPanel.setLayoutListener(new OnItemClickListener<String>() {
            public void onItemClick2(String name, int index) {
                // The panel reports 0-based indexes, while 0 is reserved for no filter; for
                // example, tapping the first entry stores 1.
                int finalIndex = index + 1;
                if (HouseTypeActivity.this.layoutIndex == finalIndex) {
                    return;
                }
                HouseTypeActivity.this.layoutIndex = finalIndex;
                HouseTypeActivity.this.layoutName = name;
                filterMode = 2;
                page = 0;
                loadHouses();
            }
        });

        queryParams = new HouseListModel.HouseQuery();
        List<HouseListBean> datas = (List<HouseListBean>) intent.getSerializableExtra("listBean");
        List<HouseListBean> historyData = null;
        // Types 1 and 3 show recent lists 1 and 2, and type 2 leaves the history empty. Any other
        // type finishes before loading or registering with EventBus.
        switch (this.type) {
            case 1:
                if (ownershipType == 3) {
                    titleBar.setMiddleText("企业产");
                } else {
                    titleBar.setMiddleText("二手房");
                    tabPrice.setText("总房款");
                }
                historyData = Recent.getInstance().getRecentList(1);
                break;
            case 2:
                titleBar.setMiddleText("新房");
                tabPrice.setText("总房款");
                break;
            case 3:
                titleBar.setMiddleText("租房");
                tabPrice.setText("租金");
                historyData = Recent.getInstance().getRecentList(2);
                break;
            default:
                finish();
                return;
        }
        historyPanel.setData(historyData);
        // With no list passed in, page 1 is fetched; otherwise the passed list is shown as page 1.
        if (datas == null || datas.size() == 0) {
            page = 0;
            loadHouses();
        } else {
            page = 1;
            showHouses(datas);
        }
        recyclerView.refresh();
        EventBus.getDefault().register(this);
    }

    @Override
    public HouseListPresenter createPresenter() {
        return new HouseListPresenter(HouseTypeActivity.this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bar_area:
                // The history section is dismissed first, and the panel toggle runs as its
                // completion action.
                historyPanel.dismiss(() -> HouseTypeActivity.this.resetDistrict());
                break;
            case R.id.bar_price:
                historyPanel.dismiss(() -> HouseTypeActivity.this.togglePriceFilter());
                break;
            case R.id.bar_type:
                historyPanel.dismiss(() -> HouseTypeActivity.this.resetLayoutFilter());
                break;

        }
    }

    @Override
    public void onError2(int code, String message) {
        super.onError2(code, message);
        // The failed page was not loaded, so the next request asks for it again.
        if (page > 0) {
            page--;
        }
        if (!isNetworkAvailable(this) && stateView != null) {
            stateView.showRetry();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetFilters();
        StatHelper.logEventEnd(this, "house_cell", "房源列表");
        EventBus.getDefault().unregister(HouseTypeActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the activity also finishes after any shared-element
        // transition.
        ActivityCompat.finishAfterTransition(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoveId(SizeBean sizeBean) {
        // The event's size value is used as the id of the history items to remove.
        historyPanel.removeItemsById(sizeBean.getSize());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; it either closes the open panels or runs onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.filterPanel.isAnyPanelShowing()) {
                this.filterPanel.hideAllPanels();
                return true;
            } else {
                this.onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
