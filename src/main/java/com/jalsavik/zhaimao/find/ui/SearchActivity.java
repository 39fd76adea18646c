/*
 * Runs a keyword search screen for the current city. Typing in searchInput asks DistrictPresenter
 * for suggestions, which come back in showSuggestions. Submitting a keyword, or picking a
 * suggestion or history entry, calls requestSearch. The result arrives in showSearchResult and
 * fills a two-column RecyclerView with community, expert and house sections. Submitted keywords
 * are kept in SharedPreferences as one comma-joined string, newest first. The keyword and
 * currentPage fields are shared by every search path, and each path sets currentPage to 0 before
 * requestSearch so the request asks for page 1.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.KeyboardUtil;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.SearchHistoryAdapter;
import com.jalsavik.zhaimao.find.adapter.DistrictAdapter;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.bean.ContentBean;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.response.CommunityExpertHouseResponse;
import com.jalsavik.zhaimao.find.callback2.OnAdapterItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.presenter.DistrictPresenter;
import com.jalsavik.zhaimao.find.mvp.view.DistrictView;
import com.jalsavik.zhaimao.find.pro.house.HouseItemDecoration;
import com.jalsavik.zhaimao.find.pro.search.SearchRecyclerViewAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.stateview.StateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 *
 */
public class SearchActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<DistrictPresenter> implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, DistrictView, OnAdapterItemClickListener, OnItemClickListener<Object> {


    private ListView historyListView;
    private EditText searchInput;
    private TextView cancelButton;
    /**
     * Page number sent with every suggestion request; nothing here changes it, so suggestions
     * always ask for page 1.
     */
    private int startPage = 1;
    /**
     * Page of the last search request; requestSearch increments it before sending, so callers set
     * it to 0 to ask for page 1.
     */
    private int currentPage;
    private ListView communityList;
    private ListView suggestionList;
    /**
     * Backing list of suggestionAdapter; showSuggestions refills it in place, so the adapter built
     * in initView keeps seeing the same list.
     */
    private List<InfoSubBean> suggestionItems;
    private DistrictAdapter suggestionAdapter;
    private SearchHistoryAdapter historyAdapter;
    private RecyclerView resultRecycler;
    private SearchRecyclerViewAdapter resultAdapter;
    private ImageButton clearHistoryButton;
    /**
     * Working copy of the saved history, rebuilt from SharedPreferences on every save.
     */
    private ArrayList<String> historyList;
    private FrameLayout searchLayer;
    /**
     * Last searched text; retry, pull-down refresh and the section header clicks in onItemClick2
     * reuse it.
     */
    private String keyword;
    private View defaultView;
    private RelativeLayout defaultLayout;
    /**
     * Rows shown by resultAdapter; the span lookup and onItemClick2 index it by adapter position,
     * so it must stay the same list instance the adapter holds.
     */
    private List<SearchRecyclerViewAdapter.Item> searchResults;
    private StateView stateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // The state view wraps contentLayout; its retry button repeats the last keyword search
        // from page 1.
        stateView = StateView.inject((FrameLayout) findView(R.id.contentLayout));
        stateView.setRetryResource(R.layout.load_error_message);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                currentPage = 0;
                requestSearch(keyword);
            }
        });

        suggestionItems = new ArrayList<>();
        // defaultView and resultRecycler are the same view, so hiding defaultView when the box
        // gains focus hides the search results.
        defaultView = findView(R.id.dynamicContentRecycler);
        resultRecycler = (RecyclerView) findView(R.id.dynamicContentRecycler);
        searchInput = (EditText) findView(R.id.searchInput);
        cancelButton = (TextView) findView(R.id.cancelButton);
        communityList = (ListView) findView(R.id.communitySearchListView);
        historyListView = (ListView) findViewById(R.id.historyListView);
        suggestionList = (ListView) findViewById(R.id.suggestionListView);
        defaultLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        clearHistoryButton = (ImageButton) findView(R.id.clearHistoryButton);
        searchLayer = (FrameLayout) findView(R.id.searchLayer);
        // A view keeps only its last click listener, so this one is replaced below by the listener
        // that calls showSearchInput.
        searchInput.setOnClickListener(SearchActivity.this);
        cancelButton.setOnClickListener(this);
        // Also replaced below, by the listener that clears the stored history, so onClick never
        // receives this button.
        clearHistoryButton.setOnClickListener(this);
        historyListView.setAdapter(historyAdapter);
        suggestionAdapter = new DistrictAdapter(this, suggestionItems);
        // Fills the box with the chosen entry and searches it from page 1. setFocusable(false)
        // clears focus, which through the focus listener hides the search layer and shows the
        // results.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContentBean historyItem = (ContentBean) historyAdapter.getItem(position);
                searchInput.setText(historyItem.getContent());
                currentPage = 0;
                keyword = historyItem.getContent();
                requestSearch(keyword);
                searchInput.setFocusable(false);
            }
        });

        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InfoSubBean infoSubBean = (InfoSubBean) suggestionAdapter.getItem(position);
                keyword = infoSubBean.getInfo();
                searchInput.setText(keyword);
                currentPage = 0;
                requestSearch(keyword);

                // Safe to drop here because saveSearchHistory sets keyword again from the trimmed
                // input text.
                keyword = null;

                saveSearchHistory();

                searchInput.setFocusable(false);
                KeyboardUtil.toggleSoftInput(SearchActivity.this);
            }
        });

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyListView.setVisibility(View.GONE);
                // Removes the whole comma-joined history string; initData then builds a fresh
                // history adapter.
                SharedPreferences sharedPreferences = getSharedPreferences("search_history", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("search_history");
                editor.commit();
                initData();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns the screen to its history view and rebuilds the adapters
                // through initData; no suggestion request is sent.
                if (s.length() == 0) {
                    historyListView.setVisibility(View.GONE);
                    communityList.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.VISIBLE);
                    suggestionList.setVisibility(View.GONE);
                    initData();
                    return;
                }
                communityList.setVisibility(View.GONE);

                defaultLayout.setVisibility(View.GONE);
                suggestionList.setVisibility(View.VISIBLE);

                // Every change asks for suggestions matching the trimmed text in the current city,
                // starting at startPage; the answer arrives in showSuggestions.
                getPresenter().loadDistricts(MyApplication.getInstance().getDataImp().getCurrentCity().getCityId(), startPage, s.toString().trim());
                suggestionList.setAdapter(suggestionAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchInput();

            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("", "fff");
                // Only the keyboard's search action submits; other actions return false and are
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString().trim();
                    currentPage = 0;
                    requestSearch(keyword);

                    // History is saved after the request is sent; saveSearchHistory reads the same
                    // trimmed text from the box again.
                    saveSearchHistory();
                    resultAdapter.notifyDataSetChanged();
                    KeyboardUtil.toggleSoftInput(SearchActivity.this);
                    searchInput.setFocusable(false);
                    return true;
                }
                return false;
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With focus, the search layer covers the results and the keyboard is toggled.
                // Losing focus, which the submit paths cause through setFocusable(false), shows
                // the results again.
                if (hasFocus) {
                    searchLayer.setVisibility(View.VISIBLE);
                    defaultView.setVisibility(View.GONE);
                    KeyboardUtil.toggleSoftInput(SearchActivity.this);
                } else {
                    searchLayer.setVisibility(View.GONE);
                    defaultView.setVisibility(View.VISIBLE);
                }
            }
        });


        communityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // initData binds communityList to historyAdapter, so this position indexes history
                // entries.
                ContentBean historyItem = (ContentBean) historyAdapter.getItem(position);
                searchInput.setText(historyItem.getContent());
                currentPage = 0;
                keyword = historyItem.getContent();
                requestSearch(keyword);
                KeyboardUtil.toggleSoftInput(SearchActivity.this);
                searchInput.setFocusable(false);
            }
        });
    }

    /**
     * Turns back on the focus that the submit paths switched off, so tapping the box reopens the
     * search layer through the focus listener.
     */
    private void showSearchInput() {
        searchInput.setEnabled(true);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);
        searchInput.requestFocus();
    }

    /**
     * Increments currentPage before sending, so a caller that set it to 0 gets page 1. The answer
     * comes back in showSearchResult, and failures come back in onError2.
     */
    private void requestSearch(String keyword) {
        currentPage += 1;
        getPresenter().loadDistrictDetail(currentPage, MyApplication.getInstance().getDataImp().getCurrentCity().getCityId(), keyword);
    }

    /**
     * Moves the current input to the front of the stored history. Example: stored "a,b," with
     * input "b" splits to [a, b], drops b and inserts it at 0 to give [b, a], saved as "b,a,".
     * Empty input saves nothing, and only the first matching entry is removed.
     */
    private void saveSearchHistory() {
        keyword = searchInput.getText().toString().trim();

        if (keyword.length() < 1) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String historyString = sharedPreferences.getString("search_history", "");
        // String.split drops trailing empty strings, so the trailing comma written by each save
        // does not create an extra entry.
        String[] historyArray = historyString.split(",");
        historyList = new ArrayList<>(Arrays.asList(historyArray));
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (keyword.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, keyword);
        }
        if (historyList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {
                builder.append(historyList.get(i) + ",");
            }
            sharedPreferences.edit().putString("search_history", builder.toString()).commit();
        } else {
            sharedPreferences.edit().putString("search_history", keyword + ",").commit();
        }
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard whenever the screen leaves the foreground.
        super.onPause();
        hideKeyboard2();
    }


    private void hideKeyboard2() {
        InputMethodManager inputMethodManager = (
                InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts the last keyword search at page 1.
        currentPage = 0;
        requestSearch(keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void initData() {
        // Builds a new result list and adapter, plus a new history adapter bound to communityList.
        // It is also called after history is cleared and whenever the input becomes empty.
        searchResults = new ArrayList<>();
        resultAdapter = new SearchRecyclerViewAdapter(this, (ArrayList<SearchRecyclerViewAdapter.Item>) searchResults, permissionHelper);
        resultAdapter.setItemListener(this);
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        resultRecycler.setLayoutManager(layout);

        resultRecycler.setAdapter(resultAdapter);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()

        {
            @Override
            public int getSpanSize(int position) {
                // The two-column grid gives types 1, 3, 4, 6 and 10 the full width; any other
                // type, such as type 2 community rows, takes one column. So three communities lay
                // out as two side by side and then one alone.
                int viewType = searchResults.get(position).getType();

                switch (viewType) {
                    case 1:     //标题
                    case 6:     //邻里
                    case 10:    //房源
                    case 3:     //无结果
                    case 4:

                        return 2;   //占2列
                    default:
                        return 1;   //默认占1列
                }
            }
        });

        // Skipped when a decoration is already attached, so repeated initData calls do not stack
        // spacing.
        if (resultRecycler.getItemDecorationCount() == 0)

        {
            resultRecycler.addItemDecoration(new HouseItemDecoration(SearchActivity.this));
        }

        historyAdapter = new SearchHistoryAdapter(this, -1, this);
        communityList.setAdapter(historyAdapter);
    }

    @Override
    public DistrictPresenter createPresenter() {
        return new DistrictPresenter(this);
    }

    /**
     * Rebuilds the list as three sections in a fixed order: community, expert, house. Each section
     * has a type 1 header followed by either its items or one type 3 placeholder. The header's
     * content type (flag) records which one followed, for use by onItemClick2. Example: 2
     * communities, no experts and 1 house give 7 rows. The response lists must be non-null.
     */
    @Override
    public void showSearchResult(CommunityExpertHouseResponse response) {
        // Switches the state view back from retry to content before refilling.
        if (null != stateView) {
            stateView.showContent();
        }
        // Cleared in place because resultAdapter and the span lookup hold this same list.
        searchResults.clear();
        SearchRecyclerViewAdapter.Item community = new SearchRecyclerViewAdapter.Item(1, "社区");
        searchResults.add(community);
        List<ProjectBean> communityList = response.getCommunityList();
        if (communityList.isEmpty()) {
            searchResults.add(new SearchRecyclerViewAdapter.Item(3, "社区"));
            community.setFlag(3);
        } else {
            for (ProjectBean info : communityList) {
                searchResults.add(new SearchRecyclerViewAdapter.Item(2, info));
            }
            community.setFlag(2);
        }

        SearchRecyclerViewAdapter.Item expert = new SearchRecyclerViewAdapter.Item(1, "邻里");
        searchResults.add(expert);
        List<ExpertListBean> expertList = response.getExpertList();
        if (expertList.isEmpty()) {
            searchResults.add(new SearchRecyclerViewAdapter.Item(3, "邻里"));
            expert.setFlag(3);
        } else {
            for (ExpertListBean info : expertList) {
                searchResults.add(new SearchRecyclerViewAdapter.Item(6, info));
            }
            expert.setFlag(6);
        }

        SearchRecyclerViewAdapter.Item house = new SearchRecyclerViewAdapter.Item(1, "房源");
        searchResults.add(house);
        List<HouseListBean> houseList = response.getHouseList();
        if (houseList.isEmpty()) {
            searchResults.add(new SearchRecyclerViewAdapter.Item(3, "房源"));
            house.setFlag(3);

        } else {
            for (HouseListBean info : houseList) {
                searchResults.add(new SearchRecyclerViewAdapter.Item(10, info));
            }
            house.setFlag(10);
        }

        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSuggestions(List<InfoSubBean> suggestions) {
        suggestionItems.clear();
        suggestionItems.addAll(suggestions);
        suggestionAdapter.notifyDataSetChanged();
    }


    @Override
    public void onError2(int error, String errMsg) {
        super.onError2(error, errMsg);
        // The retry view is shown only when the network is unreachable; other errors get only the
        // base class handling.
        if (!
                isNetworkAvailable(this)) {
            if (null != stateView) {
                stateView.showRetry();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.cancelButton:

                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAdapterItemClick(Adapter adapter, int position) {

    }

    @Override
    public void onItemClick2(Object item, int position) {
        // Each item kind opens its own detail screen with the item's id as the "id" extra; the
        // expert case also logs an analytics event with the expert's name.
        if (item instanceof ProjectBean) {
            ProjectBean info = (ProjectBean) item;
            Intent intent = new Intent(SearchActivity.this, CommunityActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
        }

        if (item instanceof ExpertListBean) {
            ExpertListBean info = (ExpertListBean) item;
            Intent intent = new Intent(SearchActivity.this, ExpertActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
            Map<String, String> map = new HashMap<>();
            map.put("邻里名称", info.getName());
            StatHelper.logEventWithMap(SearchActivity.this, "expert_cell", "首页搜索邻里列表", map);
        }

        if (item instanceof HouseListBean) {
            HouseListBean info = (HouseListBean) item;
            Intent intent = new Intent(SearchActivity.this, HouseActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
        }

        // String items are the section rows. The flag set on a header in showSearchResult picks
        // which full search screen opens with the current keyword. Flag 3, set on the header of an
        // empty section, matches no case, so nothing opens.
        if (item instanceof String) {
            int viewType = searchResults.get(position).getFlag();

            switch (viewType) {
                case 2:
                    //搜索社区
                    Intent intent = new Intent(this, CommunitySearchActivity.class);
                    intent.putExtra("keyword", keyword);
                    startActivity(intent);
                    break;
                case 6:
                    //搜索邻里
                    intent = new Intent(this, ExpertSearchActivity.class);
                    intent.putExtra("keyword", keyword);
                    startActivity(intent);
                    break;
                case 10:
                    //搜索房源
                    intent = new Intent(SearchActivity.this, HouseSearchActivity.class);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("tag", 1);
                    intent.putExtra("showTag", true);
                    startActivity(intent);
                    break;
            }
        }
    }

}
