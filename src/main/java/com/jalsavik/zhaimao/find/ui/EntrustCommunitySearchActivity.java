/*
 * Searches the communities of the current city by keyword and hands the chosen one to whoever
 * listens on the default EventBus. A search starts from the keyboard's search action, a suggestion
 * or history row, the retry view or a swipe refresh. Each of these resets pageIndex and calls
 * loadCommunities, which asks CommunityPresenter for the next page. Results come back through
 * onHistoryLoaded, which replaces or extends the communities list that the recycler adapter shows.
 * Past keywords are kept in private SharedPreferences as one comma-joined string;
 * saveSearchHistory writes it and the clear button removes it.
 */
package com.jalsavik.zhaimao.find.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.permission.KeyboardUtil;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.NearbyHouseAdapter;
import com.jalsavik.zhaimao.find.adapter.SearchSuggestAdapter;
import com.jalsavik.zhaimao.find.bean.ContentBean;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.entity.LabelValue;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;
import com.jalsavik.zhaimao.find.mvp.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.community.CommunityPresenter;
import com.jalsavik.zhaimao.find.widget.LoadMoreRecyclerView;
import com.stateview.StateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择小区搜索
 */
public class EntrustCommunitySearchActivity extends BaseActivity<CommunityPresenter> implements CommunitySearchView,
        LoadMoreRecyclerView.OnLoadMoreListener, OnRecyclerItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private EditText searchEdit;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private TextView emptyView;
    private TextView cancelView;
    private FrameLayout historyLayout, resultLayout;
    private ListView historyList,suggestList;
    /**
     * Static, so it outlives this activity and is shared by every instance. SearchHandler, a
     * static nested class, reads it directly when a refresh fires. Each new search overwrites it
     * before calling loadCommunities.
     */
    private static String keyword;
    private StateView stateView;

    /**
     * Number of the last page requested. loadCommunities increments it before each request, so
     * setting it to 0 makes the next request ask for page 1. onHistoryLoaded then replaces the
     * list instead of appending to it.
     */
    private int pageIndex;
    /**
     * Passed unchanged as the first argument of every searchCommunities call; nothing in this
     * class changes it.
     */
    private int searchType = 1;
    /**
     * Adapter position of the last visible row. It is updated on every scroll step so the idle
     * check can tell whether the bottom of the list is on screen.
     */
    private int lastVisiblePosition;
    private SearchHandler handler;
    private ImageView clearHistoryButton;
    private SearchSuggestAdapter historyAdapter;
    private ArrayList<String> searchHistory;
    private List<ProjectBean> communities;
    private NearbyHouseAdapter communityAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_search;
    }

    @Override
    public void initView() {

        // StateView wraps main_layout. onHistoryLoaded switches it back to the content, and
        // onError2 shows the retry layout, whose click restarts the current keyword at page 1.
        stateView = StateView.inject((FrameLayout) findView(R.id.main_layout));
        stateView.setRetryResource(R.layout.layout_error_tip);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = 0;
                loadCommunities(keyword);
            }
        });

        handler = new SearchHandler(this);
        searchEdit = (EditText) findView(R.id.input_edit);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        recyclerView = (LoadMoreRecyclerView) findView(R.id.recycler_view);
        emptyView = (TextView) findView(R.id.empty_view);
        cancelView = (TextView)findView(R.id.cancel_button);
        historyLayout = (FrameLayout) findView(R.id.fl_history);
        resultLayout = (FrameLayout) findView(R.id.fl_result);

        LinearLayout title = (LinearLayout) findView(R.id.ll_title);
        suggestList = (ListView) findView(R.id.lv_suggest);
        historyList = (ListView) findView(R.id.lv_history);
        clearHistoryButton = (ImageView) findView(R.id.iv_histroy_clear);
        cancelView.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        communities = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same communities list object, so the code here changes the list
        // in place and then calls notifyDataSetChanged instead of giving the adapter a new list.
        communityAdapter = new NearbyHouseAdapter(this, communities, this);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setAdapter(communityAdapter);

        //搜索栏输入完成后
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // lets the default editor handling run. saveSearchHistory replaces keyword with
                // the trimmed field text, so the request below sends the trimmed keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString();
                    saveSearchHistory();

                    pageIndex = 0;
                    loadCommunities(keyword);
                    historyLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    communityAdapter.notifyDataSetChanged();
                    KeyboardUtil.hideSoftInput(EntrustCommunitySearchActivity.this);
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit re-filters the history adapter. Emptying the field undoes a search: it
                // clears the results, shows the history panel again and, through initData,
                // attaches a fresh history adapter.
                suggestList.setVisibility(View.VISIBLE);
                historyAdapter.filter(s);
                if (s.length() == 0) {
                    suggestList.setVisibility(View.GONE);
                    communities.clear();
                    historyLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    initData();
                } else {
                    historyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is driven from here, not from onLoadMore. When scrolling stops with the
                // final row visible, the next page is requested. With 20 rows loaded,
                // lastVisiblePosition 19 gives 19 + 1 == 20, and loadCommunities asks for the next
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisiblePosition + 1 == communityAdapter.getItemCount()) {
                        loadCommunities(keyword);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                // The row is read from historyAdapter, the adapter set on the history list.
                // setText on the field also fires onTextChanged above before the page-1 search
                // starts.
                ContentBean bean = (ContentBean)historyAdapter.getItem(position);
                searchEdit.setText(bean.getContent());

                pageIndex = 0;
                keyword = bean.getContent();
                loadCommunities(keyword);
            }

        });

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);

                ContentBean bean = (ContentBean)historyAdapter.getItem(position);
                searchEdit.setText(bean.getContent());
                pageIndex = 0;
                keyword = bean.getContent();
                loadCommunities(keyword);

                // Same steps as a suggestion tap, plus hiding the soft keyboard.
                KeyboardUtil.hideSoftInput(EntrustCommunitySearchActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        // Sets a new SearchSuggestAdapter on the history list on every call; clearing the text and
        // clearing the history both call this to rebuild the list.
        historyAdapter = new SearchSuggestAdapter(this, -1, this);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    public void showCommunities(List<ProjectBean> result) {

    }

    @Override
    public void onHistoryLoaded(List<ProjectBean> beans) {
        dismissProgressDialog();
        if (stateView != null) {
            stateView.showContent();
        }
        // pageIndex has already been incremented by the time the reply arrives, so 1 means a fresh
        // search and the old rows are dropped. A later page, say 3, is appended to what is shown.
        // The empty view appears only when the combined list has no rows.
        if (pageIndex == 1) {
            communities.clear();
        }
        communities.addAll(beans);
        if (communities.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        communityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDistricts(List<InfoSubBean> beans) {

    }

    @Override
    public CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, int position) {
        // position indexes communities directly because the adapter renders that list. The choice
        // goes out as a LabelValue with the name as label and the id as code, then the screen
        // closes.
        ProjectBean bean = communities.get(position);
        LabelValue data = new LabelValue();
        data.setLabel(bean.getName());
        data.setCode(bean.getId());
        EventBus.getDefault().post(data);
        finish();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {

    }

    @Override
    public void onError2(int errCode, String msg) {
        super.onError2(errCode, msg);
        // The retry view is shown only when the network is unavailable; other errors get only the
        // base class handling.
        if (!isNetworkAvailable(this)) {
            if (stateView != null) {
                stateView.showRetry();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_histroy_clear:
                suggestList.setVisibility(View.GONE);
                // Removes the whole stored history string. commit writes it synchronously before
                // initData rebuilds the history list.
                SharedPreferences sharedPreferences = getSharedPreferences("search_entrust_history", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("search_entrust_history");
                editor.commit();

                initData();
                break;
            case R.id.cancel_button:
                hideKeyboard();
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The reload is delayed by 2000 ms through SearchHandler. When message 0x110 arrives, the
        // handler restarts the current keyword at page 1 and stops the refresh spinner.
        handler.sendEmptyMessageDelayed(0x110, 2000);
    }

    private void loadCommunities(String condition) {
        showProgressDialog();
        pageIndex++;
        // The city id is read from the application's data at each request, so the search uses
        // whatever city is set there at that moment.
        getPresenter().searchCommunities(searchType, pageIndex, MyApplication.getInstance().getDataImp().getCity().getId(), condition);
    }

    /**
     * 保存搜索历史记录到本地
     */
    private void saveSearchHistory() {
        // The trimmed text replaces keyword, so the search that follows uses it too; a blank entry
        // stores nothing. A repeated keyword moves to the front. For example, stored "a,b," splits
        // into [a, b]; searching b removes it, inserts it first, and "b,a," is written back. split
        // drops trailing empty strings, so the final comma adds no entry.
        keyword = searchEdit.getText().toString().trim();
        if (keyword.length() < 1) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("search_entrust_history", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("search_entrust_history", "");
        String[] result = history.split(",");
        searchHistory = new ArrayList<>(Arrays.asList(result));
        if (searchHistory.size() > 0) {
            for (int i = 0; i < searchHistory.size(); i++) {
                if (keyword.equals(searchHistory.get(i))) {
                    searchHistory.remove(i);
                    break;
                }
            }
            searchHistory.add(0, keyword);
        }
        if (searchHistory.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < searchHistory.size(); ++j) {
                builder.append(searchHistory.get(j) + ",");
            }
            sharedPreferences.edit().putString("search_entrust_history", builder.toString()).commit();
        } else {
            sharedPreferences.edit().putString("search_entrust_history", keyword + ",").commit();
        }
    }

    /**
     * Static handler subclass that reaches the activity through getActivity(). The only message it
     * acts on is 0x110, which onRefresh sends.
     */
    private static class SearchHandler extends ActivityHelper<EntrustCommunitySearchActivity> {

        protected SearchHandler(EntrustCommunitySearchActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x110:
                    getActivity().pageIndex = 0;
                    getActivity().loadCommunities(keyword);
                    getActivity().refreshLayout.setRefreshing(false);
                    break;
            }
        }
    }
}
