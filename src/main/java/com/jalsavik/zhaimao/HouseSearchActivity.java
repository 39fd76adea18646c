/*
 * Runs a house search screen. A typed query, a tapped history row or a "keyword" extra in the
 * launching intent each resets page to 0 and calls loadMore, which bumps page and asks
 * SearchHousePresenter for that page in the current city. Results come back through search(),
 * which replaces listBeen on page 1 and appends later pages; pull-down restarts at page 1 and
 * pull-up fetches the next page. The text box switches between a history panel while it has focus
 * and the result list once a search drops its focus. Submitted queries are kept in shared
 * preferences as one comma-joined string, newest first.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.HistoryHouseAdapter;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.SearchHouseBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.presenter.SearchHousePresenter;
import com.jalsavik.zhaimao.mvp.view.ISearchHouseView;
import com.zaltelio.android.module.util.InputMethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HouseSearchActivity extends BaseActivity implements View.OnClickListener, ISearchHouseView, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    private EditText et_content;
    private TextView btn_cancel;
    private ImageButton btn_delete_history;
    private ListView lv_history;
    private FrameLayout fl_search_result, fl_select;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Stays 0 unless the "type" extra is old, new or rent, which map to 1, 2 or 3; it is sent with
     * every search.
     */
    private int type = 0;
    private HistoryHouseAdapter historyHouseAdapter;
    private HouseListAdapter houseListAdapter;
    /**
     * Used both as the SharedPreferences file name and as the key of the single comma-joined
     * history string inside it.
     */
    public static final String SEARCH_HOUSE_HISTORY = "search_house_history";
    private ListView lv_filter_history;
    private SearchHousePresenter presenter;
    /**
     * Backing list of houseListAdapter; search() clears it when page 1 arrives and appends to it
     * otherwise.
     */
    private List<HouseListBean> listBeen;
    /**
     * Number of the last page requested; loadMore increments it before calling the presenter, so
     * callers set it to 0 to start over.
     */
    private int page;
    /**
     * Last query from the text box or a history row; pull refreshes use it when key is null or
     * empty.
     */
    private String content;
    /**
     * Keyword from the launching intent; pull refreshes prefer it until a new search sets it to
     * null.
     */
    private String key;
    @Override
    public Object getContentResView() {
        return R.layout.activity_house_search;
    }

    @Override
    public void initView() {
        presenter = new SearchHousePresenter(this);

        et_content = (EditText) findView(R.id.et_content);
        btn_cancel = (TextView) findView(R.id.btn_cancel);
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pull_refresh_list.setOnRefreshListener(this);
        pull_refresh_list.setOnItemClickListener(this);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_history = (ListView) findView(R.id.lv_history);
        lv_filter_history = (ListView) findViewById(R.id.lv_filter_history);
        btn_delete_history = (ImageButton) findView(R.id.btn_delete_history);
        fl_select = (FrameLayout) findView(R.id.fl_select);
        fl_search_result = (FrameLayout) findView(R.id.fl_search_result);
        btn_cancel.setOnClickListener(this);
        btn_delete_history.setOnClickListener(this);
        et_content.setOnClickListener(this);
        // This adapter backs lv_filter_history; initData later assigns a new adapter to the same
        // field for lv_history.
        historyHouseAdapter = new HistoryHouseAdapter(this, -1, this);
        lv_filter_history.setAdapter(historyHouseAdapter);

        lv_filter_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHouseBean houseBean = (SearchHouseBean) historyHouseAdapter.getItem(position);
                content = houseBean.getContent();
                et_content.setText(content);
                // Reset before loadMore so the request asks for page 1 and search() replaces the
                // old results.
                page=0;
                loadMore(content);
                // Clearing key makes later pull refreshes reuse content instead of the intent
                // keyword.
                key=null;
                // Making the box unfocusable drops its focus, which fires the focus listener below
                // and brings the result list back.
                et_content.setFocusable(false);


            }
        });

        btn_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lv_filter_history.setVisibility(View.GONE);
                // Removes the whole history string, then re-runs initData, which builds fresh
                // adapters and re-reads the type extra.
                SharedPreferences settings = getSharedPreferences(SEARCH_HOUSE_HISTORY, 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove(SEARCH_HOUSE_HISTORY);
                editor.commit();
                initData();
            }
        });

        // Replaces the click listener set to this above; it restores the touch focus that each
        // search turns off.
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextGetFocus();
            }
        });

        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key; other actions
                // return false so their default handling still runs.
                if (actionId == 3) {
                    content = v.getText().toString();
                    page = 0;
                    loadMore(content);
                    key=null;
                    flag = true;
                    // saveHistory re-reads the trimmed text into content and stores it; blank
                    // queries are not stored.
                    saveHistory();
                    houseListAdapter.notifyDataSetChanged();
                    InputMethodUtils.inputMethodToge(HouseSearchActivity.this);
                    et_content.setFocusable(false);

                }
                return flag;
            }
        });
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHouseBean expertBean = (SearchHouseBean) historyHouseAdapter.getItem(position);
                content = expertBean.getContent();
                et_content.setText(content);
                page = 0;
                loadMore(content);
                key=null;
                InputMethodUtils.inputMethodToge(HouseSearchActivity.this);
                et_content.setFocusable(false);


            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText calls from history taps and from the
                // intent keyword.
                historyHouseAdapter.performFiltering(s);
                // Empty text hides the filtered list and rebuilds the adapters; any text shows
                // lv_history and hides the no-results frame.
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
                // Gaining focus shows the history panel and hides all results; losing focus shows
                // the result list again.
                if (hasFocus) {
                    fl_select.setVisibility(View.VISIBLE);
                    pull_refresh_list.setVisibility(View.GONE);
                    fl_search_result.setVisibility(View.GONE);
                    InputMethodUtils.inputMethodToge(HouseSearchActivity.this);
                } else {
                    fl_select.setVisibility(View.GONE);
                    pull_refresh_list.setVisibility(View.VISIBLE);
                }
            }
        });

        listBeen=new ArrayList<>();
        // A keyword extra starts a search as soon as the screen opens, with type taken from the
        // type extra just as initData does.
        key=getIntent().getStringExtra("keyword");
        if(key!=null){
            et_content.setText(key);
            page=0;
            String name = getIntent().getStringExtra("type");
            if ("old".equals(name)) type = 1;
            else if ("new".equals(name)) type = 2;
            else if ("rent".equals(name)) type = 3;
            loadMore(key);
            InputMethodUtils.inputMethodToge(HouseSearchActivity.this);
            et_content.setFocusable(false);

        }

    }

    @Override
    public void initData() {
        // An unrecognised non-null type closes the activity; a missing one keeps the current type.
        String name = getIntent().getStringExtra("type");
        if(name!=null) {
            if ("old".equals(name)) {
                type = 1;
            } else if ("new".equals(name)) {
                type = 2;
            } else if ("rent".equals(name)) {
                type = 3;
            } else {
                finish();
            }
        }
        // listBeen must already exist here because HouseListAdapter is given the same list object
        // that search() fills.
        historyHouseAdapter = new HistoryHouseAdapter(this, -1, this);
        lv_history.setAdapter(historyHouseAdapter);
        houseListAdapter = new HouseListAdapter(this, listBeen);
        pull_refresh_list.setAdapter(houseListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * page goes up before the request, so 0 becomes 1 for a fresh search and 2 becomes 3 on
     * pull-up; showLoading is paired with dismissLoading in search().
     */
    private void loadMore(String content) {
        showLoading();
        page++;
        presenter.search(type,page,AccountUtils.getCurrentCity(this),content);
    }

    @Override
    public void search(List<HouseListBean> houseListBeen) {
        // Page 1 means a fresh query, so the old results are dropped before the new ones are
        // added.
        if(page==1)
            listBeen.clear();
        pull_refresh_list.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (houseListBeen.size() == 0) pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        listBeen.addAll(houseListBeen);
        houseListAdapter.notifyDataSetChanged();
        // The no-results frame shows only when the whole list is empty, so an empty later page
        // keeps earlier results visible.
        if(listBeen.size()==0){
            fl_search_result.setVisibility(View.VISIBLE);
            fl_select.setVisibility(View.GONE);

        }else{
            fl_search_result.setVisibility(View.GONE);
            fl_select.setVisibility(View.GONE);

        }
        closeKeyBoard();
        dismissLoading();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
       // Starts again from page 1; key is used instead of content while it holds a non-empty
       // intent keyword.
       page=0;
        if(key!=null&&!key.equals("")){
            loadMore(key);
        }else
        loadMore(content);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No reset here, so this asks for the page after the last one, with the same query choice
        // as pull-down.
        if(key!=null&&!key.equals("")){
            loadMore(key);
        }else
        loadMore(content);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of listBeen indexes, so position 1 opens listBeen.get(0);
        // the house id goes to HouseActivity under "id".
        HouseListBean bean = listBeen.get(position - 1);
        Intent intent = new Intent(this, HouseActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }


    /**
     * Undoes the setFocusable(false) applied after each search so the box can be typed in again;
     * requestFocus then fires the focus listener.
     */
    private void editTextGetFocus() {
        et_content.setEnabled(true);
        et_content.setFocusableInTouchMode(true);
        et_content.setCursorVisible(true);
        et_content.requestFocus();
    }

    private void saveHistory() {
        content = et_content.getText().toString().trim();
        if (content.length() < 1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(SEARCH_HOUSE_HISTORY, 0);
        String longhistory = sp.getString(SEARCH_HOUSE_HISTORY, "");
        // Entries are separated by commas; a stored "a,b," splits into [a, b] because split drops
        // trailing empty strings.
        String[] tmpHistory = longhistory.split(",");
        ArrayList<String> history = new ArrayList<String>(
                Arrays.asList(tmpHistory));
        // split always returns at least one element, so this branch runs every time. An equal
        // entry is removed and the query is put back at index 0, so saving "b" over [a, b] gives
        // [b, a].
        if (history.size() > 0) {

            for (int i = 0; i < history.size(); i++) {
                if (content.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, content);
        }

        if (history.size() > 0) {
            StringBuilder longhistoryBuilder = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                // Each entry gets a trailing comma, so [b, a] is written as "b,a,".
                longhistoryBuilder.append(history.get(i) + ",");
            }
            sp.edit().putString(SEARCH_HOUSE_HISTORY, longhistoryBuilder.toString()).commit();
        } else {
            sp.edit().putString(SEARCH_HOUSE_HISTORY, content + ",").commit();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        closeKeyBoard();
    }



    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard to be hidden even if the user opened it explicitly.
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }
}
