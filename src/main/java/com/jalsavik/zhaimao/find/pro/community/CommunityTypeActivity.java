/*
 * Shows the communities of one listing type in a two-column paged grid, with three filter panels
 * and a dropdown of recent items, and opens a community's detail screen when a cell is tapped. The
 * filter listeners, retry, pull-to-refresh and load-more all go through loadCommunities. It
 * advances pageIndex, copies the chosen filters into searchParams when filterChanged is set, and
 * asks CommunityPresenter for that page. Results come back through showCommunities, and failures
 * come back through onError2, which undoes the page advance. initView must run before initData,
 * because initData uses the grid and the filter buttons that initView looks up.
 */
package com.jalsavik.zhaimao.find.pro.community;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.CommunityGridAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.entity.IntValueBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnItemPairClickListener;
import com.jalsavik.zhaimao.find.mvp.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.house.HouseSectionView;
import com.jalsavik.zhaimao.find.pro.recent.Recent;
import com.jalsavik.zhaimao.find.pro.search.GridSpacingDecoration;
import com.jalsavik.zhaimao.find.ui.CommunityActivity;
import com.jalsavik.zhaimao.find.ui.CommunitySearchActivity;
import com.jalsavik.zhaimao.find.filter.FilterPanelManager;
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

/**
 * 按类型显示社区列表
 */
public class CommunityTypeActivity extends BaseActivity<CommunityPresenter> implements View.OnClickListener, CommunitySearchView, LoadListener, OnItemClickListener<ProjectBean> {

    /**
     * The listing type sent with every request. initData overwrites it with the "type" extra (0
     * when the extra is absent); types 0 and 1 get the 找社区 title and type 2 gets 新房.
     */
    private int listType = 1;
    private MeRecyclerView recyclerView;
    private TextView districtButton, areaButton, priceButton;
    private FilterPanelManager filterMenu;

    /**
     * districtIndex and areaIndex hold the IDs of the chosen district and area, not list
     * positions. layoutIndex is the chosen layout position plus one, so 0 means no layout filter.
     */
    private int districtIndex = 0, areaIndex = 0, layoutIndex = 0;
    /**
     * Set to 2 after any filter panel choice; only then does loadCommunities log the filter
     * analytics event.
     */
    private int filterMode = 1;

    // 菜单数据
    private String districtName, areaName, layoutName, priceName;

    private List<ProjectBean> communityList;
    private CommunityGridAdapter adapter;
    /**
     * The last page requested. It is incremented before each request and decremented on error, so
     * 0 means nothing is loaded yet and 1 marks the first page.
     */
    private int pageIndex;

    private PriceRangeBean selectedPrice, defaultPrice;

    private TitleBarView titleBar;
    private StateView stateView;

    /**
     * When true, loadCommunities rebuilds searchParams from the chosen filters before requesting.
     * It stays false when the screen opens with a prefilled list, so the search parameters passed
     * in are kept.
     */
    private boolean filterChanged;

    private CommunityListRequest.SearchParams searchParams; // 搜索参数
    private HouseSectionView dropdown;

    /**
     * While a filter panel is open, the first tap only closes it. Otherwise the tap logs the
     * search event and opens the search screen with the same listing type.
     */
    private void onSearchClick(View v) {
        if (filterMenu.isAnyPanelShowing()) {
            filterMenu.hideAllPanels();
            return;
        }

        StatHelper.logEvent(this, "search", "社区");

        Intent intent = new Intent();
        intent.putExtra("type", listType);
        intent.setClass(this, CommunitySearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each button first dismisses the section dropdown, and its panel is toggled in the
        // dismiss callback. The area button opens the tier price panel and the price button opens
        // the layout panel.
        switch (v.getId()) {
            case R.id.ed_district:
                dropdown.dismiss(this::onDistrictClick);
                break;
            case R.id.ed_area:
                dropdown.dismiss(this::onAreaClick);
                break;
            case R.id.ed_price:
                dropdown.dismiss(this::onPriceClick);
                break;
        }
    }

    private void onDistrictClick() {
        filterMenu.toggleRegionPanel();
    }

    private void onAreaClick() {
        filterMenu.toggleTierPricePanel();
    }

    private void onPriceClick() {
        filterMenu.toggleLayoutPanel();
    }

    /**
     * Example: after a pull-to-refresh pageIndex is 0, so page 1 is requested and showCommunities
     * clears the old list. A following load-more requests page 2, which is appended.
     */
    private void loadCommunities() {
        pageIndex++;

        if (filterChanged) {
            // setFilter ends location mode and clears any keyword, since null is passed. A
            // filtered request therefore sends the district, area and bedroom, and also the price
            // range when one is set.
            searchParams.setFilter(districtIndex, areaIndex, selectedPrice, layoutIndex, null);
        }
        getPresenter().loadCommunitiesWithParams(listType, pageIndex, searchParams);

        // Any menu that has not been chosen yet still has a null name in this map.
        if (filterMode == 2) {
            Map<String, String> map = new HashMap<>();
            map.put("区域", districtName);
            map.put("地段", areaName);
            map.put("价格", priceName);
            map.put("户型", layoutName);

            StatHelper.logEventWithMap(this, "filter", "社区", map);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_new;
    }

    @Override
    public CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    @Override
    public void showDistricts(List<InfoSubBean> districts) {}

    @Override
    public void onHistoryLoaded(List<ProjectBean> list) {

    }

    /**
     * Resets only the region menu: its label, the district and area IDs, and the panel selection.
     * The price and layout choices are left as they are.
     */
    private void resetFilters() {
        districtButton.setText("区域");
        districtIndex = areaIndex = 0;
        filterMenu.resetRegionPanel(0);
    }

    private void initTitleBar() {
        titleBar = (TitleBarView) this.findView(R.id.title_bar);
        titleBar.setLeftOnClickListener(this::onTitleBackClick);

        View search = findView(R.id.search_button);
        search.setOnClickListener(this::onSearchClick);
    }

    /**
     * As with the search button, a tap while a panel is open only closes the panel.
     */
    private void onTitleBackClick(View view) {
        if (filterMenu.isAnyPanelShowing()) {
            filterMenu.hideAllPanels();
            return;
        }
        onBackPressed();
    }

    @Override
    public void initView() {
        initTitleBar();

        stateView = StateView.inject((FrameLayout) findView(R.id.linear_State));
        stateView.setRetryResource(R.layout.custom_retry);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A retry restarts from the first page, which replaces the list.
                pageIndex = 0;
                loadCommunities();
            }
        });

        recyclerView = (MeRecyclerView) this.findViewById(R.id.rv_recyclerView);
        recyclerView.setLoadListener(this);
        recyclerView.setOnePageItemCount(12);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));

        districtButton = (TextView) findView(R.id.ed_district);
        areaButton = (TextView) findView(R.id.ed_area);
        priceButton = (TextView) findView(R.id.ed_price);

        districtButton.setOnClickListener(this);
        areaButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);

        // This local adapter, with its own grid holders, feeds only the section dropdown; the grid
        // itself uses the CommunityGridAdapter field set in initData.
        RecyclerListAdapter<ProjectBean> adapter = new RecyclerListAdapter<ProjectBean>(this) {
            @Override
            protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int position) {
                return new CommunityGridViewHolder(parent);
            }
        };
        adapter.setItemListener(this);

        View menuView = findView(R.id.xincheng_ll_hori);
        dropdown = new HouseSectionView(this, menuView, adapter, "全部社区");
    }

    @Override
    public void initData() {
        communityList = new ArrayList<>();
        adapter = new CommunityGridAdapter(this, (ArrayList<ProjectBean>) communityList);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);

        filterMenu = new FilterPanelManager(this, districtButton, areaButton, priceButton, 2, (FrameLayout) findView(R.id.drawerLayout));
        // If the panels cannot be set up, the screen closes. The rest of initData is then skipped,
        // including the listeners, the first load and the EventBus registration.
        if (!filterMenu.initPanels()) {
            onBackPressed();
            return;
        }

        // Both fields start on the same 不限 range, and the price listener compares new choices
        // against selectedPrice to skip repeats.
        selectedPrice = defaultPrice = new PriceRangeBean("不限");

        filterMenu.setRegionListener(new OnItemPairClickListener<AreaBean, AreaBean>() {
            @Override
            public void onItemPairClick(AreaBean district, AreaBean area, int pos1, int pos2) {
                int districtId = district.getId();
                int areaId = area.getId();

                // 如果都一样，不重新请求
                if (districtIndex == districtId && areaIndex == areaId) {
                    return;
                }

                // 点击'所有'则重置其他菜单
                if (districtId == 0) {
                    // resetFilters sets both IDs to 0 first; the lines below then store the newly
                    // chosen IDs.
                    resetFilters();
                }

                districtIndex = districtId;
                areaIndex = areaId;

                // 统计
                districtName = district.getName();
                areaName = area.getName();
                filterMode = 2;
                filterChanged = true;

                // Any change of region starts over at page 1.
                pageIndex = 0;
                loadCommunities();
            }
        });

        filterMenu.setTierPriceListener(new OnItemClickListener<PriceRangeBean>() {
            @Override
            public void onItemClick2(PriceRangeBean price, int pos) {
                // The repeat check relies on PriceRangeBean.equals to recognise the range that is
                // already chosen.
                if (selectedPrice.equals(price)) {
                    return;
                }
                selectedPrice = price;
                priceName = price.getTitle();
                filterMode = 2;

                // 重新加载数据
                pageIndex = 0;
                filterChanged = true;

                loadCommunities();
            }
        });

        filterMenu.setLayoutListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick2(String bedroom, int pos) {
                // Positions are shifted by one so that 0 can still mean no layout. Example: the
                // first entry, at pos 0, is stored as 1.
                int index = pos + 1;
                if (layoutIndex == index) {
                    return;
                }

                layoutIndex = index;
                layoutName = bedroom;
                filterMode = 2;

                // 重新加载数据
                pageIndex = 0;
                filterChanged = true;

                loadCommunities();
            }
        });

        Intent intent = getIntent();
        listType = intent.getIntExtra("type", 0);
        // Search parameters from the caller are used unchanged only when a prefilled list also
        // arrives. Otherwise filterChanged is set, and loadCommunities overwrites them with the
        // default filters.
        searchParams = (CommunityListRequest.SearchParams) intent.getSerializableExtra("params");
        if (searchParams == null) {
            searchParams = new CommunityListRequest.SearchParams();
        }

        List<ProjectBean> list = (List<ProjectBean>) intent.getSerializableExtra("listBean");
        // With a prefilled list, pageIndex 1 makes showCommunities replace the empty list, and the
        // next load-more asks for page 2. Without one, page 1 is fetched with district 0, area 0,
        // the 不限 price and layout 0.
        if (list != null && list.size() != 0) {
            pageIndex = 1;
            filterChanged = false;
            showCommunities(list);
        } else {
            filterChanged = true;
            pageIndex = 0;
            loadCommunities();
        }

        // Any other type leaves the title and the dropdown data unset.
        switch (listType) {
            case 0:
            case 1:
                titleBar.setMiddleText("找社区");
                List listCommunity = Recent.getInstance().getRecentList(6);
                dropdown.setData(listCommunity);
                break;
            case 2:
                titleBar.setMiddleText("新房");
                List listBuilding = Recent.getInstance().getRecentList(7);
                dropdown.setData(listBuilding);
                break;
        }

        recyclerView.refresh();

        // This registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        loadCommunities();
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        // Resetting the page means the request is for page 1, so the list is replaced.
        pageIndex = 0;
        loadCommunities();
    }

    @Override
    public void onItemClick2(ProjectBean data, int pos) {
        // Opens the detail screen by community ID and logs the tapped community's name.
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id", data.getId());

        startActivity(intent);

        HashMap<String, String> map = new HashMap<>();
        map.put("社区名称", data.getName());
        StatHelper.logEventWithMap(this, "community_cell", "社区列表", map);
    }

    @Override
    public void showCommunities(List<ProjectBean> list) {
        if (stateView != null) {
            stateView.showContent();
        }

        // Only page 1 replaces the content; later pages are appended to the shared list that the
        // adapter displays.
        if (pageIndex == 1) {
            communityList.clear();
        }
        communityList.addAll(list);
        // Tells the list widget which page arrived and whether that page was empty.
        recyclerView.onPageLoaded(pageIndex, list.size() == 0);

        adapter.notifyDataSetChanged();

        dismissProgressDialog();
    }

    @Override
    public void onError2(int id, String message) {
        super.onError2(id, message);
        // Rolls back the increment from loadCommunities, so the next load or retry asks for the
        // same page again. The retry view appears only when the network is unavailable.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (!isNetworkAvailable(this)) {
            if (stateView != null) {
                stateView.showRetry();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the timed list event that onDestroy ends.
        StatHelper.logEventStart(this, "community_cell", "社区列表");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        resetFilters();

        StatHelper.logEventEnd(this, "community_cell", "社区列表");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the dropdown contents, and removes the dropdown
     * entries that match the posted ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoveId(IntValueBean bean) {
        dropdown.removeItemsById(bean.getValue());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
