/*
 * Runs the house search screen, where a keyword is combined with area, price and layout filters
 * and the matching listings are loaded page by page. Typing into the search box asks the presenter
 * for suggestions, which come back through showSuggestions. Submitting a search from the keyboard,
 * a history row or a suggestion row resets the filters and calls loadPage. loadPage copies the
 * keyword and the filter fields into the shared HouseQuery and asks the presenter for a page, and
 * showHouses later replaces or extends the list depending on the page counter. Past keywords are
 * kept as one comma-joined string in SharedPreferences, and initData depends on views and the
 * house list created in initView, so initView has to run first.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.permission.KeyboardUtil;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.DistrictAdapter;
import com.jalsavik.zhaimao.find.adapter.HistoryAdapter;
import com.jalsavik.zhaimao.find.adapter.HouseGridAdapter;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.IdContentBeanD;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.mvp.view.HouseListContract;
import com.jalsavik.zhaimao.find.filter.FilterPanelManager;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnItemPairClickListener;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseItemDecoration;
import com.jalsavik.zhaimao.find.pro.house.HouseListModel;
import com.jalsavik.zhaimao.find.pro.house.HouseListPresenter;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own presenter view, click handler, load-more listener and row listener for the house
 * adapter, so the callbacks below are all driven from outside this class.
 */
public class HouseSearchActivity extends BaseActivity<HouseListPresenter> implements View.OnClickListener, HouseListContract, LoadListener, OnItemClickListener<HouseListBean> {
    /**
     * Created during field initialisation on the thread that builds the activity, and used to post
     * the delayed list update in showHouses.
     */
    Handler handler = new Handler();
    private StateView stateView;
    private EditText searchInput;
    private TextView cancelButton;
    private ListView regionListView;
    private ListView historyListView;
    private MeRecyclerView recyclerView;
    /**
     * Backing list shared with houseAdapter; showHouses mutates it in place and then notifies the
     * adapter.
     */
    private List<HouseListBean> houses;
    private HouseGridAdapter houseAdapter;
    private LinearLayout historyContainer;
    /**
     * Backing list handed to suggestAdapter in initView, so showSuggestions refills it rather than
     * replacing the reference.
     */
    private List<InfoSubBean> suggestions;
    private String keyword;
    /**
     * Keyword passed in the launching intent; each new search started by the user sets it back to
     * null.
     */
    private String lastKeyword;
    /**
     * Number of the last page requested. Callers set it to 0 and then call loadPage, which
     * increments it first, so the first request is page 1.
     */
    private int page;
    private ImageButton clearHistoryButton;
    private HistoryAdapter historyAdapter;
    private DistrictAdapter suggestAdapter;
    private ListView suggestListView;
    private TextView typeText;
    private TextView areaText;
    private TextView priceText;
    private View hintView;
    private FrameLayout emptyView;
    private FrameLayout searchPanel;
    /**
     * One query object reused by every request; loadPage overwrites its fields each time.
     */
    private HouseListModel.HouseQuery searchParams;
    /**
     * Taken from the "tag" extra; any non-zero value keeps hintView hidden whenever the results
     * view is shown.
     */
    private int tag;
    /**
     * Taken from the "type" extra; a value of 3 selects the second price panel and a different
     * price label.
     */
    private int houseType = 0;
    private int ownershipType = 0;
    // 三级栏目所选项索引
    private int selectedIndex = 0;
    // 价格筛选条件
    private PriceRangeBean selectedFilter;
    // 默认价格筛选
    private PriceRangeBean defaultFilter;
    // 所选某个区域ID
    private int areaId = 0;
    // 所选某个区域下属区域ID
    private int subAreaId = 0;
    // 筛选面板管理器
    private FilterPanelManager filterPanel;

    @Override
    public HouseListPresenter createPresenter() {
        return new HouseListPresenter(this);
    }


    /**
     * Opens the detail screen for the tapped listing, passing only its id as the "id" extra.
     */
    @Override
    public void onItemClick2(HouseListBean item, int position) {
        Intent intent = new Intent(this, HouseActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    @Override
    public void showSuggestions(List<InfoSubBean> list) {
        // The contents are replaced rather than appended, so a slow, earlier suggestion response
        // can overwrite a newer one, and the last reply to arrive is what is shown.
        this.suggestions.clear();
        this.suggestions.addAll(list);
        suggestAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // 状态页
        stateView = StateView.inject((FrameLayout) findView(R.id.state_view));
        stateView.setRetryResource(R.layout.survey_layout_retry);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Resetting the page before loadPage means a retry always fetches page 1 with the
                // current text.
                page = 0;
                loadPage(searchInput.getText().toString().trim());
            }
        });

        suggestions = new ArrayList<>();
        searchInput = (EditText) findView(R.id.edit_search_text);
        cancelButton = (TextView) findView(R.id.cancel_text_button);
        //房屋RecyclerView初始化
        recyclerView = (MeRecyclerView) findView(R.id.house_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadListener(this);
        recyclerView.addItemDecoration(new HouseItemDecoration(this));
        regionListView = (ListView) findView(R.id.list_region);
        // These three lookups use findViewById rather than findView, with the same cast-to-type
        // result.
        historyListView = (ListView) findViewById(R.id.list_history);
        suggestListView = (ListView) findViewById(R.id.list_suggest);
        historyContainer = (LinearLayout) findViewById(R.id.layout_history_container);
        clearHistoryButton = (ImageButton) findView(R.id.clear_history_button);
        searchPanel = (FrameLayout) findView(R.id.search_layout);
        emptyView = (FrameLayout) findView(R.id.empty_layout);
        hintView = findView(R.id.hint_layout);
        areaText = (TextView) findView(R.id.text_area);
        priceText = (TextView) findView(R.id.text_price);
        typeText = (TextView) findView(R.id.text_type);


        areaText.setOnClickListener(this);
        priceText.setOnClickListener(this);
        typeText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);

        searchParams = new HouseListModel.HouseQuery();
        // Listens for history rows with this activity as listener; initData later builds a second
        // HistoryAdapter and stores it in the same field.
        historyAdapter = new HistoryAdapter(this, -1, this);
        suggestAdapter = new DistrictAdapter(this, suggestions);
        historyListView.setAdapter(historyAdapter);


        historyListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads the row from whatever adapter the historyAdapter field holds at click
                // time, which after initData is the one set on regionListView.
                IdContentBeanD item = (IdContentBeanD) historyAdapter.getItem(position);
                keyword = item.getContent();
                searchInput.setText(keyword);
                page = 0;
                // A history pick starts a fresh search, so earlier area, price and layout
                // selections are cleared before the request is built.
                resetFilters();
                loadPage(keyword);
                lastKeyword = null;
                // Making the box non-focusable moves focus away from it, so the focus listener
                // hides the search panel and shows the results.
                searchInput.setFocusable(false);

            }
        });

        suggestListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                InfoSubBean item = (InfoSubBean) suggestAdapter.getItem(position);
                keyword = item.getInfo();
                searchInput.setText(keyword);
                page = 0;
                resetFilters();
                loadPage(keyword);
                lastKeyword = null;
                // Only suggestion picks and keyboard submits are written to history; history and
                // region picks are not saved again.
                saveSearchHistory();
                searchInput.setFocusable(false);

            }
        });

        // Replaces the activity-wide listener set above, so onClick never receives this button.
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                historyListView.setVisibility(View.GONE);
                // Deletes the stored history string and commits synchronously, then calls initData
                // so a new, empty history adapter is installed.
                SharedPreferences.Editor e = getSharedPreferences("search_house_history", MODE_PRIVATE).edit();
                e.remove("search_house_history");
                e.commit();
                initData();
            }
        });

        // Also replaces the activity-wide listener. A tap first closes any open filter panel; only
        // a tap with no panel open re-enables typing.
        searchInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (filterPanel.isAnyPanelShowing()) {
                    filterPanel.hideAllPanels();
                } else {
                    enableInput();
                }

            }
        });
        searchInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other editor action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    page = 0;
                    resetFilters();
                    loadPage(keyword);
                    lastKeyword = null;
                    saveSearchHistory();
                    // Notifies the adapter before the new page arrives, so the old results are
                    // redrawn until showHouses updates them.
                    houseAdapter.notifyDataSetChanged();
                    KeyboardUtil.toggleSoftInput(HouseSearchActivity.this);
                    searchInput.setFocusable(false);
                    return true;
                }
                return false;
            }

        });


        regionListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Rows are read from the historyAdapter field, which initData set as this list's
                // adapter.
                IdContentBeanD item = (IdContentBeanD) historyAdapter.getItem(position);
                keyword = item.getContent();
                searchInput.setText(keyword);
                page = 0;
                resetFilters();
                loadPage(keyword);
                lastKeyword = null;
                KeyboardUtil.toggleSoftInput(HouseSearchActivity.this);
                searchInput.setFocusable(false);

            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the region list and history container and hides suggestions,
                // with no request sent.
                if (s.length() == 0) {
                    historyListView.setVisibility(View.GONE);
                    regionListView.setVisibility(View.VISIBLE);

                    historyContainer.setVisibility(View.VISIBLE);
                    suggestListView.setVisibility(View.GONE);
                    return;
                }
                regionListView.setVisibility(View.GONE);
                historyContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                suggestListView.setVisibility(View.VISIBLE);
                // Every non-empty change sends a suggestion request for the current city and house
                // type, using the trimmed text.
                getPresenter().loadHousesByCity(MyApplication.getInstance().getDataImp().getCity().getCityId(), houseType, s.toString().trim());
                // The adapter is set again after each request; its rows are filled when
                // showSuggestions runs.
                suggestListView.setAdapter(suggestAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus decides which layer is shown: the search panel while editing, the results
                // list otherwise.
                if (hasFocus) {
                    searchPanel.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // Toggles rather than shows the soft keyboard, so it relies on the keyboard
                    // being hidden when focus arrives.
                    KeyboardUtil.toggleSoftInput(HouseSearchActivity.this);
                } else {
                    searchPanel.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The hint stays hidden when the screen was opened with a non-zero tag, the
                    // same rule showHouses applies.
                    if (tag != 0) {
                        hintView.setVisibility(View.GONE);
                    } else {
                        hintView.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        houses = new ArrayList<>();
        Intent intent = getIntent();

        tag = intent.getIntExtra("tag", 0);
        if (tag != 0) {
            hintView.setVisibility(View.GONE);
        }
        // The default price choice; resetFilters puts selectedFilter back to this same instance.
        defaultFilter = new PriceRangeBean("不限");
        selectedFilter = defaultFilter;
        // Constructs the filter panels over the three label views; if initPanels reports failure
        // the screen closes and nothing below is set up.
        filterPanel = new FilterPanelManager(this, areaText, priceText, typeText, 1, (FrameLayout) findView(R.id.filter_overlay_container));
        if (!filterPanel.initPanels()) {
            onBackPressed();
            return;
        }
        // Read here as well as in initData; the value is needed before the price label and the
        // initial search are set.
        houseType = intent.getIntExtra("type", 0);
        ownershipType = intent.getIntExtra("ownershipType", 0);

        lastKeyword = intent.getStringExtra("keyword");
        // When a keyword came with the intent, page 1 is requested immediately and the box loses
        // focus so the results layer shows.
        if (lastKeyword != null) {
            searchInput.setText(lastKeyword);
            page = 0;
            loadPage(lastKeyword);
            searchInput.setFocusable(false);
        }

        if (houseType == 3) {
            priceText.setText("租金");
        } else {
            priceText.setText("总房款");
        }
        filterPanel.setRegionListener(new OnItemPairClickListener<AreaBean, AreaBean>() {
            @Override
            public void onItemPairClick(AreaBean parentItem, AreaBean subItem, int parentPosition, int subPosition) {
                // Items with an id of 0 mean no area was chosen.
                int newAreaId = parentItem.getId();
                int newSubAreaId = subItem.getId();

                // 检查是否点击了相同的区域和子区域，如果是则不执行操作
                if (newAreaId != 0 && newSubAreaId != 0 && areaId == newAreaId && subAreaId == newSubAreaId) {
                    return;
                }

                if (newAreaId == 0) {
                    // Choosing id 0 also resets the area label and the region panel before the ids
                    // are stored.
                    resetArea();
                }
                areaId = newAreaId;
                subAreaId = newSubAreaId;
                page = 0;
                // An area search drops the keyword; clearing the text also runs the TextWatcher's
                // empty branch, which shows the region list and history.
                searchInput.setText("");
                loadPage("");
            }
        });

        filterPanel.setFirstPriceListener(new OnItemClickListener<PriceRangeBean>() {
            @Override
            public void onItemClick2(PriceRangeBean item, int position) {
                // 检查是否点击了相同的选项，如果是则不执行操作
                if (selectedFilter.equals(item)) {
                    return;
                }
                selectedFilter = item;
                page = 0;
                loadPage(searchInput.getText().toString().trim());
            }
        });

        // Same handling as the first price panel; onClick decides which of the two panels opens,
        // by house type.
        filterPanel.setSecondPriceListener(new OnItemClickListener<PriceRangeBean>() {
            @Override
            public void onItemClick2(PriceRangeBean item, int position) {
                // 检查是否点击了相同的选项，如果是则不执行操作
                if (selectedFilter.equals(item)) {
                    return;
                }
                selectedFilter = item;
                page = 0;
                loadPage(searchInput.getText().toString().trim());
            }
        });

        filterPanel.setLayoutListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick2(String item, int position) {
                // 检查是否点击了相同的选项，如果是则不执行操作
                if (selectedIndex == position + 1) {
                    return;
                }
                selectedIndex = position + 1;
                page = 0;
                loadPage(searchInput.getText().toString().trim());
            }
        });
    }

    /**
     * Undoes the non-focusable state set after each search, then asks for focus, which shows the
     * search panel through the focus listener.
     */
    private void enableInput() {
        searchInput.setEnabled(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);
        searchInput.requestFocus();
    }

    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
        // Beyond the base handling, the retry page is shown only when the device has no network.
        if (!isNetworkAvailable(this)) {
            if (stateView != null) {
                stateView.showRetry();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_area:
                filterPanel.toggleRegionPanel();
                break;
            case R.id.text_price:
                // House type 3 uses the second price panel; every other type uses the first.
                if (houseType != 3) {
                    filterPanel.toggleFirstPricePanel();
                } else if (houseType == 3) {
                    filterPanel.toggleSecondPricePanel();
                }
                break;
            case R.id.text_type:
                filterPanel.toggleLayoutPanel();
                break;
            case R.id.cancel_text_button:
                // Cancel first closes an open filter panel; only when none is open does it leave
                // the screen.
                if (filterPanel.isAnyPanelShowing()) {
                    filterPanel.hideAllPanels();

                } else {
                    finish();
                }
                break;
        }
    }


    /**
     * Increments page before building the query, so the presenter always gets the number of the
     * page now wanted. Every filter field is read here, so the caller must update them before the
     * call.
     */
    private void loadPage(String query) {
        page++;
        searchParams.districtQuery(ownershipType, areaId, subAreaId, selectedFilter, selectedIndex, query);
        getPresenter().loadHousesByQuery(houseType, page, MyApplication.getInstance().getDataImp().getCity().getCityId(), searchParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onPullRefresh(@NotNull MeRecyclerView meRecyclerView) {
        page = 0;
        // Both branches pass the trimmed text; an empty box is sent as an empty query.
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            loadPage("");
        } else {
            loadPage(searchInput.getText().toString().trim());
        }

    }

    @Override
    public void onLoadMore(@NotNull MeRecyclerView meRecyclerView) {
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            loadPage("");
        } else {
            loadPage(searchInput.getText().toString().trim());
        }

    }

    @Override
    public void showHouses(List<HouseListBean> list) {
        if (stateView != null) {
            stateView.showContent();
        }
        hideKeyboard();
        // The update runs 50 ms later on the handler. The runnable reads page when it runs, not
        // when the response arrived.
        final List<HouseListBean> finalList = list;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // Page 1 replaces the list; later pages append. An empty page also tells the
                // recycler view there is nothing more to load.
                if (page == 1) {
                    houses.clear();
                }
                houses.addAll(finalList);
                recyclerView.onPageLoaded(page, finalList.size() == 0);
                houseAdapter.notifyDataSetChanged();
                // The empty view shows only when the whole list is empty, not when just the last
                // page was empty; the search panel is hidden either way.
                if (houses.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    searchPanel.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    searchPanel.setVisibility(View.GONE);
                }
                if (tag != 0) {
                    hintView.setVisibility(View.GONE);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                }
                // Losing focusability hides the search panel again through the focus listener,
                // leaving the results layer showing.
                searchInput.setFocusable(false);
            }
        }, 50);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        houseType = intent.getIntExtra("type", 0);
        // The "searchtype" extra is read but its value is not kept.
        intent.getIntExtra("searchtype", 0);
        ownershipType = intent.getIntExtra("ownershipType", 0);
        // A new history adapter is built on each call, including after history is cleared, and set
        // on the region list.
        historyAdapter = new HistoryAdapter(this, -1, this);
        //历史搜索记录初始化
        regionListView.setAdapter(historyAdapter);
        // ownershipType 3 passes 12 to the adapter; any other value passes -1.
        houseAdapter = new HouseGridAdapter(this, houses, ownershipType == 3 ? 12 : -1);
        houseAdapter.setItemListener(this);
        recyclerView.setAdapter(houseAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_houses_search;
    }

    /**
     * Saves the trimmed box text, not the keyword argument used for the request, and skips empty
     * text.
     */
    private void saveSearchHistory() {
        keyword = searchInput.getText().toString().trim();
        if (keyword.length() < 1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("search_house_history", MODE_PRIVATE);
        String historyString = sp.getString("search_house_history", "");
        // History is one comma-separated string; split drops trailing empty entries. Example:
        // stored "a,b," and new keyword "b" gives [a, b], then [a] after removal, then [b, a],
        // saved as "b,a,".
        String[] history = historyString.split(",");
        List<String> list = new ArrayList<String>(Arrays.asList(history));
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (keyword.equals(list.get(i))) {
                    // Only the first matching entry is removed before the keyword is put at the
                    // front, so there is no length limit on the list.
                    list.remove(i);
                    break;
                }
            }
            list.add(0, keyword);
        }
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i) + ",");
            }
            sp.edit().putString("search_house_history", sb.toString()).commit();
        } else {
            sp.edit().putString("search_house_history", keyword + ",").commit();
        }
    }


    /**
     * Puts every filter back to its default: labels, area ids, price choice, layout index and
     * panel selections. The price label depends on house type, as in initView.
     */
    private void resetFilters() {
        areaText.setText("区域");
        typeText.setText("户型");
        areaId = 0;
        subAreaId = 0;
        selectedFilter = defaultFilter;
        selectedIndex = 0;
        filterPanel.resetAllPanels();
        if (houseType == 3) {
            priceText.setText("租金");
        } else {
            priceText.setText("总房款");
        }
    }

    /**
     * Clears only the area filter, leaving the price and layout choices as they are.
     */
    private void resetArea() {
        areaText.setText("区域");
        areaId = 0;
        subAreaId = 0;
        // 重置区域面板的选择
        filterPanel.resetRegionPanel(0);
    }


}
