/*
 * Lets the user search communities by keyword, show the results in a two-column paged grid, and
 * keep a list of past searches. A search can start in three ways: from the keyboard's search key,
 * from a tapped history entry, or from a "keyword" intent extra. Each one resets page to 0 and
 * calls loadMore, which asks SearchCommunityPresenter for the next page. Results come back through
 * moreCommunity, which replaces the list on page 1 and appends on later pages. Scrolling to the
 * end and pull-to-refresh both go back through loadMore. The search box's focus decides whether
 * the history panel or the results are shown.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.CommunityNewListAdapter;
import com.jalsavik.zhaimao.adapter.HistoryCommunityAdapter;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.SearchCommunityBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.SearchCommunityPresenter;
import com.jalsavik.zhaimao.mvp.view.ISearchCommunityView;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.zaltelio.android.module.util.InputMethodUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommunitySearchActivity extends BaseActivity implements View.OnClickListener, ISearchCommunityView, OnRecycleViewItemClickListener,
        LoadMoreRecyclerView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private Handler mHandler;
    /**
     * Message code that MyHandler reacts to once a pull-to-refresh delay has passed.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private EditText et_content;
    private TextView btn_cancel;
    private LoadMoreRecyclerView recycleView;
    private LinearLayoutManager linearLayoutManager;
    private List<CommunityNewListBean> listBeen;
    private CommunityNewListAdapter communityNewListAdapter;
    private HistoryCommunityAdapter historyCommunityAdapter;
    private FrameLayout fl_select;
    /**
     * Last page number requested; loadMore raises it before each request, so setting it to 0 makes
     * the next request page 1.
     */
    private int page;
    private SearchCommunityPresenter presenter;
    /**
     * Set from the "type" extra in initData: "old" gives 1 and "new" gives 2; any other value
     * leaves it unchanged, which is 0 on first use.
     */
    private int type;
    private ListView lv_history;
    private ImageButton btn_delete_history;
    public static final String SEARCH_COMMUNITY_HISTORY = "search_community_history";
    private ListView lv_filter_history;
    /**
     * Kept up to date by onScrolled so the scroll-idle check can tell whether the last grid item
     * is visible.
     */
    private int lastVisibleItem;
    /**
     * Text of the latest search typed or picked from history; used for paging whenever key is
     * empty.
     */
    private String content;
    private FrameLayout fl_search_result;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Keyword passed in the intent; set to null after any new search so later pages follow content
     * instead.
     */
    private String key;

    @Override
    public Object getContentResView() {
        return R.layout.activity_community_search;
    }

    @Override
    public void initView() {
        mHandler = new MyHandler(this);
        // SwipeRefreshLayout
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        et_content = (EditText) findView(R.id.et_content);
        btn_cancel = (TextView) findView(R.id.btn_cancel);
        recycleView = (LoadMoreRecyclerView) findView(R.id.recycleView);
        lv_history = (ListView) findView(R.id.lv_history);
        lv_filter_history = (ListView) findViewById(R.id.lv_filter_history);
        btn_delete_history = (ImageButton) findView(R.id.btn_delete_history);
        fl_select = (FrameLayout) findView(R.id.fl_select);
        fl_search_result = (FrameLayout) findView(R.id.fl_search_result);
        // GridLayoutManager is a subclass of LinearLayoutManager, so the field type still gives
        // findLastVisibleItemPosition for the scroll check.
        linearLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setLoadMoreListener(this);
        recycleView.setAutoLoadMoreEnable(true);
        // 取消
        btn_cancel.setOnClickListener(this);
        // 清除历史记录
        btn_delete_history.setOnClickListener(this);
        // 点击进入搜索
        et_content.setOnClickListener(this);
        communityNewListAdapter = new CommunityNewListAdapter(this, listBeen, this);
        historyCommunityAdapter = new HistoryCommunityAdapter(this, -1, this);
        lv_filter_history.setAdapter(historyCommunityAdapter);
        presenter = new SearchCommunityPresenter(this);
        // Picking a filtered history entry runs a fresh search for its text and drops focus, which
        // hides the history panel.
        lv_filter_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchCommunityBean houseBean = (SearchCommunityBean) historyCommunityAdapter.getItem(position);
                content = houseBean.getContent();
                et_content.setText(content);
                page = 0;
                loadMore(content);
                key = null;
                et_content.setFocusable(false);
            }
        });
        // Removes the stored history string, then rebuilds the adapters through initData so the
        // history list is empty.
        btn_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_filter_history.setVisibility(View.GONE);
                SharedPreferences settings = getSharedPreferences(SEARCH_COMMUNITY_HISTORY, 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove(SEARCH_COMMUNITY_HISTORY);
                editor.commit();
                initData();
            }
        });
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextGetFocus();
            }
        });
        //当点击了键盘上的搜索键时，执行搜索并保存历史记录
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    content = v.getText().toString();
                    // Reset before loadMore so the request is for page 1 and moreCommunity clears
                    // the old results.
                    page = 0;
                    loadMore(content);
                    key = null;
                    // Only searches from the keyboard are saved; searches chosen from history or
                    // passed by intent are not.
                    saveHistory();
                    communityNewListAdapter.notifyDataSetChanged();
                    InputMethodUtils.inputMethodToge(CommunitySearchActivity.this);
                    // Turning focus off fires the focus listener, which hides fl_select and shows
                    // the results grid.
                    et_content.setFocusable(false);
                    return true;
                }
                return false;
            }
        });
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchCommunityBean expertBean = (SearchCommunityBean) historyCommunityAdapter.getItem(position);
                content = expertBean.getContent();
                et_content.setText(content);
                page = 0;
                loadMore(content);
                key = null;
                InputMethodUtils.inputMethodToge(CommunitySearchActivity.this);
                et_content.setFocusable(false);
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the history adapter by the typed prefix. An empty box hides the filtered
                // list and rebuilds the data instead.
                historyCommunityAdapter.performFiltering(s);
                if (s.length() == 0) {
                    lv_filter_history.setVisibility(View.GONE);
                    initData();
                } else {
                    lv_history.setVisibility(View.VISIBLE);
                    fl_search_result.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fl_select.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.GONE);
                    fl_search_result.setVisibility(View.GONE);
                    InputMethodUtils.inputMethodToge(CommunitySearchActivity.this);
                } else {
                    fl_select.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                }
            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped with the last item in view.
                // For example, with 20 items loaded, the last visible position must be 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == communityNewListAdapter.getItemCount()) {
                    if (key != null && !key.equals("")) {
                        loadMore(key);
                    } else {
                        loadMore(content);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // When launched with a keyword, the activity searches for it at once. key stays set, so
        // later pages and refreshes use it until the user starts another search.
        key = getIntent().getStringExtra("keyword");
        if (key != null) {
            et_content.setText(key);
            page = 0;
            loadMore(key);
            InputMethodUtils.inputMethodToge(this);
            et_content.setFocusable(false);
        }
    }

    @Override
    public void initData() {
        // The list and both adapters are recreated on every call, which drops earlier results and
        // resets paging.
        String name = getIntent().getStringExtra("type");
        if (name != null) {
            if (name.equals("old")) {
                type = 1;
            } else if (name.equals("new")) {
                type = 2;
            }
        }
        page = 0;
        listBeen = new ArrayList<>();
        communityNewListAdapter = new CommunityNewListAdapter(this, listBeen, this);
        recycleView.setAdapter(communityNewListAdapter);
        historyCommunityAdapter = new HistoryCommunityAdapter(this, -1, this);
        lv_history.setAdapter(historyCommunityAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The presenter gets the number after the increment, together with type and the current city.
     * For example, page 0 becomes a request for page 1.
     */
    private void loadMore(String content) {
        showLoading();
        page++;
        presenter.loadMoreData(type, page, AccountUtils.getCurrentCity(this), content);
    }

    /**
     * Undoes the setFocusable(false) from a search so the box can take focus again and bring back
     * the history panel.
     */
    private void editTextGetFocus() {
        et_content.setEnabled(true);
        et_content.setFocusableInTouchMode(true);
        et_content.setCursorVisible(true);
        et_content.requestFocus();
    }

    /**
     * 保存搜索到的历史记录
     */
    private void saveHistory() {
        // Entries are stored as one comma-joined string, newest first. The current text moves to
        // the front and any earlier copy is removed. For example, stored "a,b," with content "b"
        // gives the list [a, b]; removing b and adding it at index 0 gives "b,a,".
        content = et_content.getText().toString().trim();
        if (content.length() >= 1) {
            SharedPreferences sp = getSharedPreferences(SEARCH_COMMUNITY_HISTORY, 0);
            // String.split drops trailing empty strings, so the final comma adds no empty entry.
            String[] tmpHistory = sp.getString(SEARCH_COMMUNITY_HISTORY, "").split(",");
            ArrayList<String> history = new ArrayList<>(Arrays
                    .asList(tmpHistory));
            int i;
            if (history.size() > 0) {
                for (i = 0; i < history.size(); i++) {
                    if (content.equals(history.get(i))) {
                        history.remove(i);
                        break;
                    }
                }
                history.add(0, content);
            }
            if (history.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                sp.edit().putString(SEARCH_COMMUNITY_HISTORY, sb.toString()).commit();
            } else {
                sp.edit().putString(SEARCH_COMMUNITY_HISTORY, content + ",").commit();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeKeyBoard();
    }

    // 关闭键盘
    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    @Override
    public void moreCommunity(List<CommunityNewListBean> beans) {
        // Page 1 marks a new search or a refresh, so old results are cleared before the new beans
        // are added.
        if (page == 1) {
            listBeen.clear();
        }
        listBeen.addAll(beans);
        communityNewListAdapter.notifyDataSetChanged();
        // fl_search_result is shown only when the whole list is empty, not just the latest page.
        if (listBeen.size() == 0) {
            fl_search_result.setVisibility(View.VISIBLE);
            fl_select.setVisibility(View.GONE);
        } else {
            fl_search_result.setVisibility(View.GONE);
            fl_select.setVisibility(View.GONE);
        }
        closeKeyBoard();
        dismissLoading();
    }

    @Override
    public void onRecycleItemClick1(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick2(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick3(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick4(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // The position indexes listBeen directly, so it relies on the adapter showing the same
        // list in the same order.
        CommunityNewListBean bean = listBeen.get(position);
        Intent intent = new Intent(this, CommunityActivity.class);
        // CommunityActivity receives the selected community's id under the "id" extra.
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        recycleView.setAutoLoadMoreEnable(true);
        if (key != null && !key.equals("")) {
            loadMore(key);
        } else {
            loadMore(content);
        }
    }

    @Override
    public void onRefresh() {
        // The reload waits 2000 ms and then runs on MyHandler, which restarts paging from the
        // first page.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    /**
     * A static nested class keeps no implicit reference to the activity; it reaches the activity's
     * fields through getEntity instead.
     */
    private static class MyHandler extends BaseHandler<CommunitySearchActivity> {

        protected MyHandler(CommunitySearchActivity communitySearchActivity) {
            super(communitySearchActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Reset so loadMore asks for page 1 and moreCommunity replaces the list rather
                    // than appending.
                    getEntity().page = 0;
                    if (getEntity().key != null && !getEntity().key.equals("")) {
                        getEntity().loadMore(getEntity().key);
                    } else {
                        getEntity().loadMore(getEntity().content);
                    }
                    // Stops the refresh spinner right after the request is sent, without waiting
                    // for the reply.
                    getEntity().mSwipeLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }
}
