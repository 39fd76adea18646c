/*
 * Runs a search screen for community listings (ProjectBean items) with area, price tier and layout
 * filters, typed queries, suggestions and a saved history. Every search path resets or advances
 * pageIndex and then calls requestSearch, which folds the box text and the filter fields into
 * searchParams and asks the presenter for one page. The reply comes back through showCommunities
 * on success or onError2 on failure. Typing swaps the history list for a district list, and focus
 * on the box swaps the result area for the search panel. Pull-to-refresh reaches SearchHandler
 * after a delay, and load-more asks for the next page with the keyword still in use.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.CommunityHistoryAdapter;
import com.jalsavik.zhaimao.find.adapter.CommunityListAdapter;
import com.jalsavik.zhaimao.find.adapter.DistrictAdapter;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.IdContentBeanB;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.filter.FilterPanelManager;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnItemPairClickListener;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.community.CommunityListRequest;
import com.jalsavik.zhaimao.find.pro.community.CommunityPresenter;
import com.jalsavik.zhaimao.find.pro.search.GridSpacingDecoration;
import com.jalsavik.zhaimao.find.mvp.view.CommunitySearchView;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.MeRecyclerView;
import com.zm.android.loadrecyclerview.LoadListener;

import app.permission.KeyboardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommunitySearchActivity extends BaseActivity<CommunityPresenter> implements View.OnClickListener, CommunitySearchView, OnItemClickListener, LoadListener {

    /**
     * 区域id
     */
    private int areaId;
    /**
     * 二级区域id
     */
    private int subAreaId;
    /**
     * 类型id
     */
    private int type;
    /**
     * 价格区间
     */
    private PriceRangeBean selectedFilter;
    /**
     * Reset target for selectedFilter: resetFilters restores this "不限" instance, and the price
     * listener compares new picks against the current value.
     */
    private PriceRangeBean defaultFilter;
    /**
     * 户型
     */
    private int houseTypeId = 0;
    /**
     * Last query taken from the box or from a tapped list item; onLoadMore pages with it once no
     * Intent keyword remains.
     */
    private String currentQuery;
    /**
     * Keyword from the launching Intent; every manual search sets it to null, so load-more then
     * follows currentQuery instead.
     */
    private String initialKeyword;
    /**
     * Request parameters, taken from the "params" Intent extra when present; requestSearch
     * overwrites its filter on each call.
     */
    private CommunityListRequest.SearchParams searchParams;
    /**
     * 当前页
     */
    private int pageIndex;
    /**
     * True from requestSearch until showCommunities or onError2 runs, so only a failed list
     * request rolls pageIndex back.
     */
    private boolean listRequestPending;

    private ListView suggestionList;
    private CommunityHistoryAdapter suggestionAdapter;
    private FrameLayout searchPanel;

    private CommunityListAdapter communityAdapter;
    private List<ProjectBean> communityItems;
    private MeRecyclerView resultList;

    private FilterPanelManager filterPanel;
    private TextView areaFilterView;
    private TextView priceFilterView;
    private TextView typeFilterView;

    private List<InfoSubBean> districts;
    private ListView districtList;
    private DistrictAdapter districtAdapter;
    private ListView historyList;
    private EditText searchInput;
    private View resultContainer;
    private View historyContainer;
    private Handler handler;
    private TextView cancelButton;

    /**
     * Handler bound to the activity; it reacts only to code 0x0110, which onPullRefresh sends, and
     * restarts the search from page 1 with the trimmed box text.
     */
    private static class SearchHandler extends ActivityHelper<CommunitySearchActivity> {

        protected SearchHandler(CommunitySearchActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x0110) {
                // Set to 0 so requestSearch bumps it to page 1 and showCommunities replaces the
                // old items.
                getActivity().pageIndex = 0;
                if (TextUtils.isEmpty(getActivity().searchInput.getText().toString().trim())) {
                    getActivity().requestSearch("");
                } else {
                    getActivity().requestSearch(getActivity().searchInput.getText().toString().trim());
                }
            }
        }
    }

    /**
     * Makes the box editable and focused again after a search made it unfocusable; gaining focus
     * then shows the search panel.
     */
    private void enableSearchInput() {
        searchInput.setEnabled(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);
        searchInput.requestFocus();
    }

    /**
     * Advances pageIndex before asking, so callers that reset it to 0 get page 1 and load-more
     * gets the next page. The keyword is null whenever the box is empty, even if str holds text.
     * For example, load-more with an Intent keyword after a region pick cleared the box sends no
     * keyword.
     */
    private void requestSearch(String str) {
        pageIndex++;
        listRequestPending = true;
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            searchParams.setFilter(areaId, subAreaId, selectedFilter, houseTypeId, null);
        } else {
            searchParams.setFilter(areaId, subAreaId, selectedFilter, houseTypeId, str);
        }
        getPresenter().loadCommunitiesWithParams(type, pageIndex, searchParams);
    }

    /**
     * 重置筛选 区域
     */
    private void resetAreaFilter() {
        areaFilterView.setText("区域");
        // Zero means no area picked; the region listener calls this when the chosen area id is 0.
        areaId = 0;
        subAreaId = 0;
        filterPanel.resetRegionPanel(0);
    }

    /**
     * 重置定制
     */
    private void resetFilters() {
        areaFilterView.setText("区域");
        priceFilterView.setText("价格");
        typeFilterView.setText("户型");
        areaId = 0;
        subAreaId = 0;
        selectedFilter = defaultFilter;
        // 0 means no layout; the layout listener stores picked layouts as position + 1.
        houseTypeId = 0;
        filterPanel.resetAllPanels();
    }

    /**
     * Puts the trimmed box text at the front of the comma-joined history kept in preferences,
     * removing an earlier copy first. Example: stored "a,b," splits into ["a","b"]; query "b"
     * becomes ["b","a"] and is written back as "b,a,".
     */
    private void saveSearchHistory() {
        currentQuery = searchInput.getText().toString().trim();
        // Empty text saves nothing and leaves currentQuery as "".
        if (currentQuery.length() < 1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("search_community_history", MODE_PRIVATE);
        String history = sp.getString("search_community_history", "");
        String tmp[] = history.split(",");
        List<String> historylist = new ArrayList<>(Arrays.asList(tmp));
        if (historylist.size() > 0) {
            for (int i = 0; i < historylist.size(); i++) {
                // Removing the match before the insert keeps the query from appearing twice in the
                // stored list.
                if (currentQuery.equals(historylist.get(i))) {
                    historylist.remove(i);
                    break;
                }
            }
            //在第一个位置添加
            (historylist).add(0, currentQuery);
        }

        if (historylist.size() > 0) {
            StringBuilder newhistory = new StringBuilder();
            for (int i = 0; i < historylist.size(); i++) {
                newhistory.append(historylist.get(i) + ",");
            }
            // commit writes synchronously, so the history is stored before the method returns.
            sp.edit().putString("search_community_history", newhistory.toString()).commit();
        } else {
            sp.edit().putString("search_community_history", currentQuery + ",").commit();
        }
    }

    /**
     * pageIndex is not reset here, so requestSearch asks for the page after the last one loaded,
     * using the Intent keyword while it is still set.
     */
    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        if (initialKeyword != null && !"".equals(initialKeyword)) {
            requestSearch(initialKeyword);
        } else {
            requestSearch(currentQuery);
        }
    }

    @Override
    public CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    /**
     * Clears the pending flag at once but applies the items 50 ms later through handler; the
     * runnable reads pageIndex when it runs. Page 1 replaces the list and later pages append. The
     * second argument to onPageLoaded is true when the page came back empty, and an empty total
     * shows emptyView.
     */
    @Override
    public void showCommunities(final List<ProjectBean> a) {
        listRequestPending = false;
        if (stateView != null) {
            stateView.showContent();
        }
        hideKeyboard();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (pageIndex == 1) {
                    communityItems.clear();
                }
                communityItems.addAll(a);
                resultList.onPageLoaded(pageIndex, a.size() == 0);
                communityAdapter.notifyDataSetChanged();
                if (communityItems.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    searchPanel.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    searchPanel.setVisibility(View.GONE);
                }
                resultContainer.setVisibility(View.VISIBLE);
            }
        }, 50);
    }

    @Override
    public void showDistricts(List<InfoSubBean> list) {
        // districts is the same list districtAdapter was built with, so it is refilled in place
        // rather than replaced.
        districts.clear();
        districts.addAll(list);
        districtAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHistoryLoaded(List<ProjectBean> beanList) {

    }

    private StateView stateView;
    private FrameLayout emptyView;
    private ImageButton clearHistoryButton;

    @Override
    public void initView() {
        districts = new ArrayList<InfoSubBean>();
        handler = new SearchHandler(this);
        searchInput = findView(R.id.edt_search);
        stateView = StateView.inject((FrameLayout) findView(R.id.containerLayout));
        stateView.setRetryResource(R.layout.stateview_retry);
        // Retry restarts from page 1 with the current box text.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = 0;
                requestSearch(searchInput.getText().toString().trim());
            }
        });
        cancelButton = findView(R.id.cancel);
        resultList = findView(R.id.rv_list);
        resultContainer = findView(R.id.result_container);
        areaFilterView = findView(R.id.area_filter);
        priceFilterView = findView(R.id.price_filter);
        typeFilterView = findView(R.id.type_filter);
        historyList = findView(R.id.history_list);
        suggestionList = findViewById(R.id.search_list);
        districtList = findViewById(R.id.district_list);
        historyContainer = findViewById(R.id.history_container);
        clearHistoryButton = findView(R.id.clear_history);
        searchPanel = findView(R.id.search_panel);
        emptyView = findView(R.id.empty_view);

        // Two-column grid with 12 items per page; the activity itself answers load-more and
        // pull-refresh.
        resultList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        resultList.addItemDecoration(new GridSpacingDecoration(this));
        resultList.setOnePageItemCount(12);
        resultList.setLoadListener(this);
        areaFilterView.setOnClickListener(this);
        priceFilterView.setOnClickListener(this);
        typeFilterView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The clear-history and box listeners set here are replaced below; only the last listener
        // set on a view runs.
        clearHistoryButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);

        // initData later builds new instances of these adapters and binds them to their lists.
        communityAdapter = new CommunityListAdapter(this, communityItems);
        suggestionAdapter = new CommunityHistoryAdapter(this, -1, this);
        districtAdapter = new DistrictAdapter(this, districts);

        suggestionList.setAdapter(suggestionAdapter);
        // Tapping a suggestion runs a fresh search with all filters reset. setFocusable(false)
        // drops focus, so the focus listener brings the results back. Unlike the district tap, it
        // does not save history.
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IdContentBeanB bean = (IdContentBeanB) suggestionAdapter.getItem(position);
                currentQuery = bean.getContent();
                searchInput.setText(currentQuery);
                pageIndex = 0;
                resetFilters();
                requestSearch(currentQuery);
                initialKeyword = null;
                searchInput.setFocusable(false);
            }
        });

        // Works like a suggestion tap but also records the district text in history;
        // saveSearchHistory reads the box, which setText has already filled.
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InfoSubBean bean = (InfoSubBean) districtAdapter.getItem(position);
                currentQuery = bean.getInfo();
                searchInput.setText(currentQuery);
                pageIndex = 0;
                resetFilters();
                requestSearch(currentQuery);
                initialKeyword = null;
                saveSearchHistory();
                searchInput.setFocusable(false);
            }
        });

        // Deleting the key empties the history. initData then rebuilds the history adapter and
        // also resets the result list and pageIndex.
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggestionList.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getSharedPreferences("search_community_history", MODE_PRIVATE).edit();
                editor.remove("search_community_history");
                editor.commit();
                initData();
            }
        });

        // While a filter panel is open, the first tap only closes it and the box stays as it is.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPanel.isAnyPanelShowing()) {
                    filterPanel.hideAllPanels();
                    return;
                }
                enableSearchInput();
            }
        });

        // The keyboard search action saves the query after the request is sent. Returning true
        // consumes the action; other actions fall through.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentQuery = v.getText().toString();
                    pageIndex = 0;
                    resetFilters();
                    requestSearch(currentQuery);
                    initialKeyword = null;
                    saveSearchHistory();
                    communityAdapter.notifyDataSetChanged();
                    KeyboardUtil.toggleSoftInput(CommunitySearchActivity.this);
                    searchInput.setFocusable(false);
                    return true;
                }
                return false;
            }
        });

        // historyList uses the adapter that initData assigned to suggestionAdapter, so positions
        // index the same items.
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IdContentBeanB bean = (IdContentBeanB) suggestionAdapter.getItem(position);
                currentQuery = bean.getContent();
                searchInput.setText(currentQuery);
                pageIndex = 0;
                resetFilters();
                requestSearch(currentQuery);
                initialKeyword = null;
                KeyboardUtil.toggleSoftInput(CommunitySearchActivity.this);
                searchInput.setFocusable(false);
            }
        });


        // Empty text shows history and calls initData, which clears results and resets paging. Any
        // text hides history and emptyView, asks the presenter with the city id, type and trimmed
        // text, and shows districtList, which showDistricts fills.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    suggestionList.setVisibility(View.GONE);
                    historyList.setVisibility(View.VISIBLE);
                    historyContainer.setVisibility(View.VISIBLE);
                    districtList.setVisibility(View.GONE);
                    initData();
                } else {
                    historyList.setVisibility(View.GONE);
                    historyContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    districtList.setVisibility(View.VISIBLE);
                    getPresenter()
                            .loadCommunityTypes(MyApplication.getInstance().getDataImp().getCity().getId(), type, s.toString().trim());
                    districtList.setAdapter(districtAdapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus shows the search panel over the results and toggles the keyboard. Losing focus, as
        // after each search's setFocusable(false), shows the results again.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchPanel.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    resultContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    KeyboardUtil.toggleSoftInput(CommunitySearchActivity.this);
                } else {
                    searchPanel.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    resultContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        final Intent intent = getIntent();
        // A missing extra falls back to empty params, so requestSearch always has an object to
        // fill.
        searchParams = (CommunityListRequest.SearchParams) intent.getSerializableExtra("params");
        if (searchParams == null) {
            searchParams = new CommunityListRequest.SearchParams();
        }

        initialKeyword = intent.getStringExtra("keyword");
        // A keyword from the Intent searches once setup is done. Making the box unfocusable keeps the focus
        // listener from covering the results with the search panel.
        if (initialKeyword != null) {
            searchInput.setText(initialKeyword);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pageIndex = 0;
                    requestSearch(initialKeyword);
                }
            });
            searchInput.setFocusable(false);
        }
        // 筛选菜单
        filterPanel = new FilterPanelManager(
                this, areaFilterView, priceFilterView, typeFilterView, 2, (FrameLayout) findView(R.id.filter_panel_container)
        );
        // If the panels cannot be set up, the screen closes and no filter listeners are attached.
        if (!filterPanel.initPanels()) {
            onBackPressed();
            return;
        }
        defaultFilter = new PriceRangeBean("不限");
        selectedFilter = defaultFilter;
        // Re-picking the same nonzero area pair does nothing, and area id 0 clears the area label
        // first. Any other pick empties the box and searches page 1 with no keyword.
        filterPanel.setRegionListener(new OnItemPairClickListener<AreaBean, AreaBean>() {
            @Override
            public void onItemPairClick(AreaBean areaBean, AreaBean subBean, int firstPosition, int secondPosition) {
                int newAreaId = areaBean.getId();
                int newSubAreaId = subBean.getId();
                if (newAreaId != 0
                        && newSubAreaId != 0
                        && CommunitySearchActivity.this.areaId == newAreaId
                        && CommunitySearchActivity.this.subAreaId == newSubAreaId) {
                    return;
                }
                if (newAreaId == 0) {
                    resetAreaFilter();
                }
                CommunitySearchActivity.this.areaId = newAreaId;
                CommunitySearchActivity.this.subAreaId = newSubAreaId;
                searchInput.setText("");
                pageIndex = 0;
                requestSearch(searchInput.getText().toString().trim());
            }
        });

        // Re-picking the current tier does nothing; otherwise the search restarts from page 1,
        // keeping the box text as keyword.
        filterPanel.setTierPriceListener(new OnItemClickListener<PriceRangeBean>() {
            @Override
            public void onItemClick2(PriceRangeBean secondItem, int position) {
                if (selectedFilter.equals(secondItem)) {
                    return;
                }
                selectedFilter = secondItem;
                pageIndex = 0;
                requestSearch(searchInput.getText().toString().trim());
            }
        });

        filterPanel.setLayoutListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick2(String secondItem, int position) {
                // Position is offset by one so 0 keeps meaning no layout; for example, the first
                // row (position 0) is stored as 1.
                if (houseTypeId == position + 1) {
                    return;
                }
                houseTypeId = position + 1;
                pageIndex = 0;
                requestSearch(searchInput.getText().toString().trim());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel first closes an open filter panel and finishes only on a later tap; each filter
        // label toggles its own panel.
        switch (v.getId()) {
            case R.id.cancel:
                if (filterPanel.isAnyPanelShowing()) {
                    filterPanel.hideAllPanels();
                    return;
                }
                finish();
                break;
            case R.id.area_filter:
                filterPanel.toggleRegionPanel();
                break;
            case R.id.price_filter:
                filterPanel.toggleTierPricePanel();
                break;
            case R.id.type_filter:
                filterPanel.toggleLayoutPanel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onItemClick2(Object item, int position) {
        // position indexes communityItems, the list shared with communityAdapter, and the tapped
        // item's id opens CommunityActivity.
        ProjectBean bean = communityItems.get(position);
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    /**
     * A failed list request takes back the page requestSearch added. For example, a failing page 3
     * leaves pageIndex at 2, so the next load-more asks for page 3 again. The retry view appears
     * only when the network is down.
     */
    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
        if (listRequestPending) {
            listRequestPending = false;
            pageIndex--;
        }
        if (!isNetworkAvailable(this)) {
            if (null != stateView) {
                stateView.showRetry();
            }
        }
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        // Refresh waits 2000 ms, then SearchHandler reloads page 1.
        handler.sendEmptyMessageDelayed(0x0110, 2000);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        pageIndex = 0;
        communityItems = new ArrayList<ProjectBean>();
        communityAdapter = new CommunityListAdapter(this, communityItems);
        resultList.setAdapter(communityAdapter);
        communityAdapter.setItemListener(this);
        suggestionAdapter = new CommunityHistoryAdapter(this, -1, this);
        historyList.setAdapter(suggestionAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_community;
    }
}
