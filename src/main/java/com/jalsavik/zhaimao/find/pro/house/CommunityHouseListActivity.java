/*
 * Lists the houses of one community, chosen by the intent's id, in a paged list with price and
 * layout filters. A house type of 2 shows one fixed tab named from the intent; otherwise a
 * sale/rent tab group picks the type and resets the filters. Every load goes through requestPage,
 * which bumps pageIndex and asks the presenter for that page. showHouses then replaces the list on
 * page 1 and appends on later pages. Filter, sort, tab, refresh and load-more handlers either
 * reset pageIndex or keep it, and that choice decides which of these two outcomes follows.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.adapter.HouseGridAdapter;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.filter.FilterPanelManager;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.mvp.view.HouseListContract;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.zaltelio.android.module.widget.RadioBtnGroup;
import com.uuzuche.lib_zxing.R;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommunityHouseListActivity extends BaseActivity<HouseListPresenter> implements
        View.OnClickListener, HouseListContract, RadioBtnGroup.OnRadioCheckChangeListener, LoadListener,
        OnItemClickListener<HouseListBean> {
    private TextView priceSortView;
    private TextView typeSortView;
    private MeRecyclerView listView;
    private TextView emptyView;
    RadioBtnGroup radioGroup;
    private View filterView;

    /**
     * 1 means sale and 3 means rent, as set in onCheckedChanged; 2 comes only from the intent and
     * hides the tabs.
     */
    private int houseType;
    private List<HouseListBean> list;
    private HouseGridAdapter adapter;
    /**
     * Number of the last page requested; it is 0 before a request, so the next requestPage asks
     * for page 1.
     */
    private int pageIndex;
    private int id;
    private HouseListModel.HouseQuery requestParams;
    private FilterPanelManager filterPresenter;
    private RadioButton allRadioButton;
    /**
     * 0 means no layout choice; the layout panel stores position + 1.
     */
    private int sortIndex = 0;
    /**
     * The initial price filter, restored on every tab change.
     */
    private PriceRangeBean defaultFilter;
    private PriceRangeBean currentFilter;

    private void initTitleBar() {
        findView(R.id.ib_back).setOnClickListener(this);
        filterView = findView(R.id.middle);
        allRadioButton = (RadioButton) findView(R.id.rb_all);
        radioGroup = (RadioBtnGroup) findView(R.id.rbg_type);
        radioGroup.setListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        houseType = intent.getIntExtra("type", 0);
        if (id == 0) {
            finish();
        }
        requestParams = new HouseListModel.HouseQuery();
        // The adapter holds the same list object that showHouses clears and fills, so changes show
        // after notifyDataSetChanged.
        adapter = new HouseGridAdapter(this, list = new ArrayList<>(), -1);
        listView.setAdapter(adapter);
        adapter.setItemListener(this);

        currentFilter = defaultFilter = new PriceRangeBean("不限");
        filterPresenter = new FilterPanelManager(this, null, priceSortView, typeSortView, 3,
                (FrameLayout) findView(R.id.fl_filter));
        // If the filter panels fail to set up, the screen is left before any listener or request
        // is registered.
        boolean panelsReady = filterPresenter.initPanels();
        if (!panelsReady) {
            onBackPressed();
            return;
        }
        filterPresenter.setFirstPriceListener(new OnItemClickListener<PriceRangeBean>() {
            @Override
            public void onItemClick2(PriceRangeBean itemData, int position) {
                // Picking the filter already in use sends nothing; a new filter restarts from page
                // 1.
                if (currentFilter.equals(itemData)) {
                    return;
                }
                currentFilter = itemData;
                pageIndex = 0;
                requestPage();
            }
        });
        filterPresenter.setSecondPriceListener(new OnItemClickListener<PriceRangeBean>() {
            @Override
            public void onItemClick2(PriceRangeBean itemData, int position) {
                // The same rule applies to the second price panel, which onClick opens while
                // renting.
                if (currentFilter.equals(itemData)) {
                    return;
                }
                currentFilter = itemData;
                pageIndex = 0;
                requestPage();
            }
        });
        filterPresenter.setLayoutListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick2(String itemData, int position) {
                // Positions start at 0, so the first layout choice becomes sortIndex 1, and 0
                // stays the default.
                int index = position + 1;
                if (sortIndex == index) {
                    return;
                }
                sortIndex = index;
                pageIndex = 0;
                requestPage();
            }
        });

        // Type 2 hides the filter bar, shows the intent's name on a disabled tab and loads
        // directly.
        if (houseType == 2) {
            filterView.setVisibility(View.GONE);
            String name = intent.getStringExtra("name");
            allRadioButton.setText(name);
            allRadioButton.setEnabled(false);
            requestPage();
        } else {
            // Depends on the group reporting this check to onCheckedChanged, which sets the type
            // and makes the first request.
            radioGroup.checkPosition(0);
        }
        listView.refresh(false);
    }

    private void requestPage() {
        // Callers that reset set pageIndex to 0 first, so a refresh goes from 0 to 1 and
        // showHouses clears the list, while load-more goes from 1 to 2 and appends. The query is
        // rebuilt from id, filter and sort on each call.
        pageIndex++;
        requestParams.communityQuery(id, currentFilter, sortIndex);
        getPresenter().loadHousesByQuery(houseType, pageIndex, 0, requestParams);
    }

    @Override
    public void initView() {
        initTitleBar();
        FrameLayout layout = (FrameLayout) findView(R.id.fl_base);
        emptyView = (TextView) findView(R.id.tv_empty);
        listView = (MeRecyclerView) findView(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new HouseItemDecoration(this));
        listView.setLoadListener(this);
        priceSortView = (TextView) findView(R.id.tv_price);
        priceSortView.setOnClickListener(this);
        typeSortView = (TextView) findView(R.id.tv_layout);
        typeSortView.setOnClickListener(this);
    }

    @Override
    public HouseListPresenter createPresenter() {
        return new HouseListPresenter(this);
    }

    @Override
    public void showSuggestions(List<InfoSubBean> banners) {
    }

    @Override
    public void showHouses(List<HouseListBean> housesList) {
        dismissProgressDialog();
        // Page 1 means a fresh query, so the old rows are dropped before the new ones are added.
        if (pageIndex == 1) {
            list.clear();
        }
        list.addAll(housesList);
        // The list view gets the page number and whether this page came back empty.
        listView.onPageLoaded(pageIndex, housesList.size() == 0);
        adapter.notifyDataSetChanged();
        // The empty text depends on the whole list, not the last page, so an empty later page
        // keeps the earlier rows visible.
        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(View group, int checkedId) {
        // A tab change closes the filter panels first; then the labels, filter and sort return to
        // their defaults and page 1 loads.
        filterPresenter.resetAllPanels();
        // position 0 lists houses for sale, position 1 houses for rent
        switch (checkedId) {
            case 0:
                houseType = 1;
                priceSortView.setText("总房款");
                break;
            case 1:
                houseType = 3;
                priceSortView.setText("租金");
                break;
            default:
                break;
        }
        typeSortView.setText("户型");
        showProgressDialog();
        pageIndex = 0;
        currentFilter = defaultFilter;
        sortIndex = 0;
        requestPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Back first closes an open filter panel, and leaves the screen only when no panel
                // is showing.
                if (filterPresenter.isAnyPanelShowing()) {
                    filterPresenter.hideAllPanels();
                    return;
                }
                finish();
                break;
            case R.id.tv_price:
                // Rent (3) uses the second price panel; sale and any other type use the first.
                if (houseType == 3) {
                    filterPresenter.toggleSecondPricePanel();
                    return;
                }
                filterPresenter.toggleFirstPricePanel();
                break;
            case R.id.tv_layout:
                filterPresenter.toggleLayoutPanel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick2(HouseListBean itemData, int position) {
        Intent intent = new Intent(this, HouseActivity.class);
        intent.putExtra("id", itemData.getId());
        startActivity(intent);
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        // Pull to refresh restarts from page 1, while load-more keeps pageIndex so the next page
        // follows.
        pageIndex = 0;
        requestPage();
    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        requestPage();
    }
}
