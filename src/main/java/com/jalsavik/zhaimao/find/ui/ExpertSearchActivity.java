/*
 * Runs an expert search screen with four parts: a search box that fetches suggestions through the
 * presenter as the user types, hot and history keyword lists, a region filter panel, and a paged
 * result list. Every search path sets keyword and pageIndex, then calls searchExpert, which moves
 * to the next page and asks the presenter for it. Results return through showExperts, suggestions
 * through showResults and failures through onError2. A fresh search zeroes pageIndex so its
 * request is page 1, which replaces the list; load-more keeps counting and appends.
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
import com.jalsavik.zhaimao.find.adapter.ExpertCardAdapter;
import com.jalsavik.zhaimao.find.adapter.KeywordAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.IdContentBeanC;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.filter.FilterPanelManager;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnItemPairClickListener;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseItemDecoration;
import com.jalsavik.zhaimao.find.presenter.HouseListPresenter;
import com.jalsavik.zhaimao.find.mvp.view.ExpertSearchView;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own click, load-more and result-card listener. It is also the view the presenter
 * reports to.
 */
public class ExpertSearchActivity extends BaseActivity<HouseListPresenter> implements View.OnClickListener, ExpertSearchView, OnItemClickListener<ExpertListBean>, LoadListener {
    private EditText searchInput;
    private TextView backButton;
    private MeRecyclerView expertListView;
    /**
     * Backing list for expertAdapter. initData swaps in a new list and a new adapter, and
     * showExperts fills it in place.
     */
    private List<ExpertListBean> expertList;
    private List<InfoSubBean> suggestionList;
    private DistrictAdapter suggestionAdapter;
    private LinearLayout hotHistoryLayout;
    private FilterPanelManager filterPanelManager;
    private ImageButton clearHistoryButton;
    /**
     * Stays -1 unless initData sees a known "type" extra. It is sent with every search request.
     */
    private int subType = -1;
    /**
     * Set by initData from the "type" extra and 0 otherwise. It is sent both with search requests
     * and with suggestion lookups.
     */
    private int searchType;
    private ListView historyListView;
    /**
     * Last keyword searched from the box, a history row or a suggestion. Retry and load-more use
     * it when there is no intent keyword.
     */
    private String keyword;
    /**
     * Keyword passed in the launching intent. Any later keyword search clears it to null, so
     * load-more stops preferring it.
     */
    private String intentKeyword;
    /**
     * Created with the looper of the thread that builds the activity. It runs the delayed result
     * handling and the first intent search.
     */
    Handler handler = new Handler();
    private ListView suggestListView;
    private TextView regionFilterText;
    private ListView hotListView;
    private View resultContainer;
    private FrameLayout overlayLayout;
    /**
     * Zero means no area filter. Keyword searches reset it through resetRegionSelection, and the
     * region panel listener sets it.
     */
    private int selectedAreaId;
    private int selectedSubAreaId;
    private FrameLayout emptyLayout;
    private StateView stateView;
    /**
     * Number of the page last requested. It is 0 before a fresh search, because searchExpert
     * increments it before sending.
     */
    private int pageIndex;
    private ExpertCardAdapter expertAdapter;
    private KeywordAdapter historyAdapter;


    @Override
    public HouseListPresenter createPresenter() {
        return new HouseListPresenter(this);
    }

    /**
     * Opens the expert detail screen for the tapped card, passing its id as the "id" extra. It
     * then logs an analytics event carrying the card's name.
     */
    @Override
    public void onItemClick2(ExpertListBean expertListBean, int position) {
        Intent intent = new Intent(this, ExpertActivity.class);
        intent.putExtra("id", expertListBean.getId());
        startActivity(intent);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("邻里名称", expertListBean.getName());
        StatHelper.logEventWithMap(this, "expert_cell", "搜索邻里列表", hashMap);
    }

    /**
     * Hides the keyboard at once. It applies the page after 50 ms, reading pageIndex when the
     * runnable runs.
     */
    @Override
    public void showExperts(final List<ExpertListBean> list) {
        if (this.stateView != null) {
            this.stateView.showContent();
        }
        hideKeyboard();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExpertSearchActivity.this.dismissProgressDialog();
                // Page 1 means a fresh search, so earlier rows are dropped. For example, pageIndex
                // 0 becomes 1 in searchExpert, this clears the list, and a later load-more asks
                // for page 2 and appends.
                if (ExpertSearchActivity.this.pageIndex == 1) {
                    ExpertSearchActivity.this.expertList.clear();
                }
                ExpertSearchActivity.this.expertList.addAll(list);
                // Tells the list which page arrived and whether it came back with no rows.
                ExpertSearchActivity.this.expertListView.onPageLoaded(ExpertSearchActivity.this.pageIndex, list.size() == 0);
                ExpertSearchActivity.this.expertAdapter.notifyDataSetChanged();
                // An empty list after merging shows the empty layout inside the result container.
                // In either case the keyword overlay is hidden.
                if (ExpertSearchActivity.this.expertList.size() == 0) {
                    ExpertSearchActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                    ExpertSearchActivity.this.resultContainer.setVisibility(View.VISIBLE);
                    ExpertSearchActivity.this.overlayLayout.setVisibility(View.GONE);
                    return;
                }
                ExpertSearchActivity.this.emptyLayout.setVisibility(View.GONE);
                ExpertSearchActivity.this.resultContainer.setVisibility(View.VISIBLE);
                ExpertSearchActivity.this.overlayLayout.setVisibility(View.GONE);
            }
        }, 50L);
    }

    /**
     * Replaces the suggestion rows wholesale with the presenter's latest answer. The text watcher
     * attaches the adapter to the suggestion list.
     */
    @Override
    public void showResults(List<InfoSubBean> list) {
        this.suggestionList.clear();
        this.suggestionList.addAll(list);
        this.suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * After the base handling, it switches the state view to its retry layout. Tapping retry there
     * starts the current keyword again from page 1.
     */
    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
        if (this.stateView != null) {
            this.stateView.showRetry();
        }
    }

    @Override
    public void initView() {
        // The state view wraps the whole-screen frame. showExperts swaps it back to content and
        // onError2 to retry.
        this.stateView = StateView.inject((FrameLayout) findView(R.id.fl_all));
        this.stateView.setRetryResource(R.layout.layout_expert_empty);
        this.stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Zeroed so the retried search asks for page 1 and replaces whatever is listed.
                ExpertSearchActivity.this.pageIndex = 0;
                ExpertSearchActivity.this.searchExpert(ExpertSearchActivity.this.keyword);
            }
        });
        this.suggestionList = new ArrayList();
        this.searchInput = (EditText) findView(R.id.edit_search);
        this.backButton = (TextView) findView(R.id.back);
        this.expertListView = (MeRecyclerView) findView(R.id.recycler_view);
        this.resultContainer = findView(R.id.ll_result);
        this.regionFilterText = (TextView) findView(R.id.region_filter);
        this.hotListView = (ListView) findView(R.id.hot_list_view);
        // These three lists share one overlay. The text watcher shows the hot list when the box is
        // empty and the suggestion list otherwise.
        this.historyListView = (ListView) findViewById(R.id.history_list_view);
        this.suggestListView = (ListView) findViewById(R.id.suggest_list_view);
        this.hotHistoryLayout = (LinearLayout) findViewById(R.id.hot_history);
        this.clearHistoryButton = (ImageButton) findView(R.id.clear_history_button);
        this.overlayLayout = (FrameLayout) findView(R.id.ll_hot_history);
        this.emptyLayout = (FrameLayout) findView(R.id.empty_content);
        this.expertListView = (MeRecyclerView) findView(R.id.recycler_view);
        // Sets 12 items per page for the recycler's paging, and makes this activity receive its
        // load-more and pull-refresh calls.
        this.expertListView.setOnePageItemCount(12);
        this.expertListView.setLoadListener(this);
        this.expertListView.setLayoutManager(new LinearLayoutManager(this));
        this.expertListView.addItemDecoration(new HouseItemDecoration(this));
        this.regionFilterText.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.clearHistoryButton.setOnClickListener(this);
        this.searchInput.setOnClickListener(this);
        this.expertAdapter = new ExpertCardAdapter(this, this.expertList, this.permissionHelper);
        this.historyAdapter = new KeywordAdapter(this, -1, this);
        this.suggestionAdapter = new DistrictAdapter(this, this.suggestionList);
        this.historyListView.setAdapter(this.historyAdapter);
        // Tapping a history row runs that keyword as a fresh, region-free search. Dropping focus
        // then brings the results back into view.
        this.historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                IdContentBeanC idContentBeanC = (IdContentBeanC) ExpertSearchActivity.this.historyAdapter.getItem(position);
                ExpertSearchActivity.this.keyword = idContentBeanC.getContent();
                ExpertSearchActivity.this.searchInput.setText(ExpertSearchActivity.this.keyword);
                ExpertSearchActivity.this.pageIndex = 0;
                ExpertSearchActivity.this.resetRegionSelection();
                ExpertSearchActivity.this.searchExpert(ExpertSearchActivity.this.keyword);
                ExpertSearchActivity.this.intentKeyword = null;
                ExpertSearchActivity.this.searchInput.setFocusable(false);
            }
        });
        // A suggestion tap also writes the chosen text to history. saveSearchHistory reads the
        // box, so setText must come first.
        this.suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                InfoSubBean infoSubBean = (InfoSubBean) ExpertSearchActivity.this.suggestionAdapter.getItem(position);
                ExpertSearchActivity.this.keyword = infoSubBean.getInfo();
                ExpertSearchActivity.this.searchInput.setText(ExpertSearchActivity.this.keyword);
                ExpertSearchActivity.this.pageIndex = 0;
                ExpertSearchActivity.this.resetRegionSelection();
                ExpertSearchActivity.this.searchExpert(ExpertSearchActivity.this.keyword);
                ExpertSearchActivity.this.intentKeyword = null;
                ExpertSearchActivity.this.saveSearchHistory();
                ExpertSearchActivity.this.searchInput.setFocusable(false);
            }
        });
        this.clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpertSearchActivity.this.historyListView.setVisibility(View.GONE);
                // commit writes synchronously before initData rebuilds the adapters.
                SharedPreferences.Editor edit = ExpertSearchActivity.this.getSharedPreferences("search_expert_history", MODE_PRIVATE).edit();
                edit.remove("search_expert_history");
                edit.commit();
                ExpertSearchActivity.this.initData();
            }
        });
        // A tap on the box first closes any open filter panel. Only a tap with no panel open makes
        // the box editable and focused again.
        this.searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExpertSearchActivity.this.filterPanelManager.isAnyPanelShowing()) {
                    ExpertSearchActivity.this.filterPanelManager.hideAllPanels();
                } else {
                    ExpertSearchActivity.this.focusSearchInput();
                }
            }
        });
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other IME actions return false and are left to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // Searching from the keyboard saves the typed text to history. It then closes the
                // keyboard, and dropping focus swaps the overlay for results.
                ExpertSearchActivity.this.keyword = textView.getText().toString();
                ExpertSearchActivity.this.pageIndex = 0;
                ExpertSearchActivity.this.resetRegionSelection();
                ExpertSearchActivity.this.searchExpert(ExpertSearchActivity.this.keyword);
                ExpertSearchActivity.this.intentKeyword = null;
                ExpertSearchActivity.this.saveSearchHistory();
                ExpertSearchActivity.this.expertAdapter.notifyDataSetChanged();
                KeyboardUtil.toggleSoftInput(ExpertSearchActivity.this);
                ExpertSearchActivity.this.searchInput.setFocusable(false);
                return true;
            }
        });
        // Hot rows are read from historyAdapter, the adapter initData attaches to the hot list.
        // They run a fresh search like history rows but are not saved to history.
        this.hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                IdContentBeanC idContentBeanC = (IdContentBeanC) ExpertSearchActivity.this.historyAdapter.getItem(position);
                ExpertSearchActivity.this.keyword = idContentBeanC.getContent();
                ExpertSearchActivity.this.searchInput.setText(ExpertSearchActivity.this.keyword);
                ExpertSearchActivity.this.pageIndex = 0;
                ExpertSearchActivity.this.resetRegionSelection();
                ExpertSearchActivity.this.searchExpert(ExpertSearchActivity.this.keyword);
                ExpertSearchActivity.this.intentKeyword = null;
                KeyboardUtil.toggleSoftInput(ExpertSearchActivity.this);
                ExpertSearchActivity.this.searchInput.setFocusable(false);
            }
        });
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Fires on every edit, including setText calls made by the search handlers.
            @Override
            public void onTextChanged(final CharSequence charSequence, int start, int before, int count) {
                // An empty box shows the hot keyword overlay and hides suggestions. initData then
                // rebuilds the adapters and resets pageIndex to 0.
                if (charSequence.length() == 0) {
                    ExpertSearchActivity.this.historyListView.setVisibility(View.GONE);
                    ExpertSearchActivity.this.hotListView.setVisibility(View.VISIBLE);
                    ExpertSearchActivity.this.hotHistoryLayout.setVisibility(View.VISIBLE);
                    ExpertSearchActivity.this.suggestListView.setVisibility(View.GONE);
                    ExpertSearchActivity.this.initData();
                    return;
                }
                ExpertSearchActivity.this.hotListView.setVisibility(View.GONE);
                ExpertSearchActivity.this.hotHistoryLayout.setVisibility(View.GONE);
                ExpertSearchActivity.this.suggestListView.setVisibility(View.VISIBLE);
                ExpertSearchActivity.this.emptyLayout.setVisibility(View.GONE);
                // Non-empty text asks the presenter for suggestions. It passes the current city,
                // searchType and the trimmed text, and the answer arrives in showResults.
                ExpertSearchActivity.this.getPresenter().loadHouseList(MyApplication.getInstance().getDataImp().getCurrentCity().getId(), ExpertSearchActivity.this.searchType, charSequence.toString().trim());
                ExpertSearchActivity.this.suggestListView.setAdapter(ExpertSearchActivity.this.suggestionAdapter);
            }
        });
        // Focus decides which area is shown. Gaining it shows the keyword overlay and opens the
        // keyboard, and losing it shows the result list again. Search handlers call
        // setFocusable(false) so the results appear.
        this.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ExpertSearchActivity.this.overlayLayout.setVisibility(View.VISIBLE);
                    ExpertSearchActivity.this.expertListView.setVisibility(View.GONE);
                    ExpertSearchActivity.this.resultContainer.setVisibility(View.GONE);
                    ExpertSearchActivity.this.emptyLayout.setVisibility(View.GONE);
                    KeyboardUtil.toggleSoftInput(ExpertSearchActivity.this);
                    return;
                }
                ExpertSearchActivity.this.overlayLayout.setVisibility(View.GONE);
                ExpertSearchActivity.this.expertListView.setVisibility(View.VISIBLE);
                ExpertSearchActivity.this.resultContainer.setVisibility(View.VISIBLE);
            }
        });
        this.intentKeyword = getIntent().getStringExtra("keyword");
        if (this.intentKeyword != null) {
            // Filling the box fires the text watcher, so suggestions for the passed keyword are
            // also requested.
            this.searchInput.setText(this.intentKeyword);
            this.pageIndex = 0;
            // Sent once initData has read the type and reset the page, so it searches that type
            // and load-more goes on from page 2.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    searchExpert(ExpertSearchActivity.this.intentKeyword);
                }
            });
            // Keeps the box unfocused, so the result area rather than the overlay is shown for the
            // passed keyword.
            this.searchInput.setFocusable(false);
        }
        // If prepare fails the screen closes. Any intent keyword search above is posted by then.
        this.filterPanelManager = new FilterPanelManager(this, this.regionFilterText, null, null, 4, (FrameLayout) findView(R.id.fl_region_panel));
        if (!this.filterPanelManager.initPanels()) {
            onBackPressed();
        } else {
            // Picking a region lists experts for that region with an empty keyword. Clearing the
            // box also runs the watcher's empty-text branch before the search is sent.
            this.filterPanelManager.setRegionListener(new OnItemPairClickListener<AreaBean, AreaBean>() {
                @Override
                public void onItemPairClick(AreaBean area, AreaBean subArea, int areaPosition, int subAreaPosition) {
                    int areaId = area.getId();
                    int subAreaId = subArea.getId();
                    // Picking the area and sub-area that are already selected, with neither id 0,
                    // sends no new request.
                    if (areaId != 0 && subAreaId != 0 && ExpertSearchActivity.this.selectedAreaId == areaId && ExpertSearchActivity.this.selectedSubAreaId == subAreaId) {
                        return;
                    }
                    // An area id of 0 clears the panel selection and the label. The ids are
                    // then stored as given.
                    if (areaId == 0) {
                        ExpertSearchActivity.this.resetRegionSelection();
                    }
                    // For example, with area 5 and sub-area 0 selected, picking them again still
                    // searches, because the skip above needs both ids non-zero.
                    ExpertSearchActivity.this.selectedAreaId = areaId;
                    ExpertSearchActivity.this.selectedSubAreaId = subAreaId;
                    ExpertSearchActivity.this.searchInput.setText("");
                    ExpertSearchActivity.this.pageIndex = 0;
                    ExpertSearchActivity.this.searchExpert("");
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_search;
    }

    @Override
    public void initData() {
        // Maps the "type" extra to request codes: "wuye" gives searchType 1 and subType 1,
        // "person" gives 1 and 0, and "new" gives 2 and 0. Any other value, or none, leaves both
        // fields as they were.
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("wuye")) {
                this.searchType = 1;
                this.subType = 1;
            } else if (type.equals("person")) {
                this.searchType = 1;
                this.subType = 0;
            } else if (type.equals("new")) {
                this.searchType = 2;
                this.subType = 0;
            }
        }
        // Also runs when history is cleared and when the box becomes empty. Each call discards the
        // listed experts and starts paging from 0 again.
        this.pageIndex = 0;
        this.expertList = new ArrayList();
        this.expertAdapter = new ExpertCardAdapter(this, this.expertList, this.permissionHelper);
        this.expertListView.setAdapter(this.expertAdapter);
        this.expertAdapter.setItemListener(this);
        this.historyAdapter = new KeywordAdapter(this, -1, this);
        this.hotListView.setAdapter(this.historyAdapter);
    }

    /**
     * Only back and the region label are handled here. Back closes an open filter panel first and
     * only finishes the screen when none is showing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.back) {
            if (id == R.id.region_filter) {
                this.filterPanelManager.toggleRegionPanel();
            }
        } else if (this.filterPanelManager.isAnyPanelShowing()) {
            this.filterPanelManager.hideAllPanels();
        } else {
            finish();
        }
    }

    /**
     * Increments before sending, so callers that zeroed pageIndex request page 1. The current
     * region ids and city go with every request, and an empty str searches by region alone.
     */
    private void searchExpert(String str) {
        this.pageIndex++;
        getPresenter().loadHouseSearch(this.searchType, this.subType, this.pageIndex, MyApplication.getInstance().getDataImp().getCurrentCity().getId(), this.selectedAreaId, this.selectedSubAreaId, str);
    }

    /**
     * Asks for the next page of the same query. An empty box means a region-only listing.
     * Otherwise an intent keyword that is still set wins over the last typed one.
     */
    @Override
    public void onLoadMore(@NotNull MeRecyclerView meRecyclerView) {
        if (TextUtils.isEmpty(this.searchInput.getText().toString())) {
            searchExpert("");
            return;
        }
        if (this.intentKeyword != null && !this.intentKeyword.equals("")) {
            searchExpert(this.intentKeyword);
        } else {
            searchExpert(this.keyword);
        }
    }

    /**
     * Same keyword choice as load-more, but the page is zeroed first so page 1 replaces the list.
     */
    @Override
    public void onPullRefresh(@NotNull MeRecyclerView meRecyclerView) {
        this.pageIndex = 0;
        if (TextUtils.isEmpty(this.searchInput.getText().toString())) {
            searchExpert("");
            return;
        }
        if (this.intentKeyword != null && !this.intentKeyword.equals("")) {
            searchExpert(this.intentKeyword);
        } else {
            searchExpert(this.keyword);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Undoes the setFocusable(false) calls from the search handlers, so the focus listener can
     * show the overlay again.
     */
    private void focusSearchInput() {
        this.searchInput.setEnabled(true);
        this.searchInput.setFocusableInTouchMode(true);
        this.searchInput.setCursorVisible(true);
        this.searchInput.requestFocus();
    }

    // Moves the current keyword to the front of the comma-separated search history.
    private void saveSearchHistory() {
        this.keyword = this.searchInput.getText().toString().trim();
        if (this.keyword.length() < 1) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("search_expert_history", MODE_PRIVATE);
        // Entries are stored with a trailing comma. Split drops the trailing empty piece, so
        // "a,b," yields a and b.
        String[] split = sharedPreferences.getString("search_expert_history", "").split(",");
        ArrayList arrayList = new ArrayList(Arrays.asList(split));
        // Only the first matching entry is removed before the keyword is put in front. For
        // example, "a,b," with keyword b becomes "b,a,". The list has no size cap.
        if (arrayList.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= arrayList.size()) {
                    break;
                } else if (!this.keyword.equals(arrayList.get(i))) {
                    i++;
                } else {
                    arrayList.remove(i);
                    break;
                }
            }
            arrayList.add(0, this.keyword);
        }
        if (arrayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                sb.append(((String) arrayList.get(i2)) + ",");
            }
            sharedPreferences.edit().putString("search_expert_history", sb.toString()).commit();
            return;
        }
        // Reached only when splitting found no entries at all. The keyword is then saved as the
        // sole entry with its trailing comma.
        sharedPreferences.edit().putString("search_expert_history", this.keyword + ",").commit();
    }

    /**
     * Closes any open panel and clears its choices. It resets the label to its default text and
     * zeroes both region ids, so keyword searches are not limited to a region.
     */
    private void resetRegionSelection() {
        if (this.filterPanelManager.isAnyPanelShowing()) {
            this.filterPanelManager.hideAllPanels();
        }
        this.filterPanelManager.resetAllPanels();
        this.regionFilterText.setText("选择区域");
        this.selectedAreaId = 0;
        this.selectedSubAreaId = 0;
    }
}
