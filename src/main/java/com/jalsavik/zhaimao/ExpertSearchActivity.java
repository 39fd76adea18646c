/*
 * Runs the expert search screen: a text field drives paged searches through SearchExpertPresenter,
 * and the results come back in moreExpert to fill a pull-to-refresh list. A search can start in
 * four ways: a "keyword" extra, the keyboard's search action, or a tap on either history list.
 * Each of these sets page to 0, so loadMore's increment requests page 1 and moreExpert clears the
 * old rows. The query text lives in key or content, and pulls reuse it. Past queries are kept in
 * SharedPreferences as one comma-joined string. Focus on the field switches between the history
 * panel and the result list.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.jalsavik.zhaimao.adapter.ExpertListAdapter;
import com.jalsavik.zhaimao.adapter.HistoryExpertAdapter;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.bean.SearchExpertBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.presenter.SearchExpertPresenter;
import com.jalsavik.zhaimao.mvp.view.ISearchExpertView;
import com.zaltelio.android.module.util.InputMethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索专家
 */
public class ExpertSearchActivity extends BaseActivity implements View.OnClickListener
        , ISearchExpertView
        , PullToRefreshBase.OnRefreshListener2<ListView>
        , AdapterView.OnItemClickListener {

    /**
     * Used both as the SharedPreferences file name and as the key of the single history string
     * inside it.
     */
    public static final String SEARCH_EXPERT_HISTORY = "search_expert_history";

    private EditText et_content;
    private TextView btn_cancel;
    /**
     * Holds the "keyword" extra. Every later search sets it back to null, so pulls then fall back
     * to content.
     */
    private String key;
    private PullToRefreshListView pull_refresh_list;
    private List<ExpertListBean> listBeen;

    private int type;
    private int tagType;
    /**
     * Last page requested; 0 means nothing is requested yet. loadMore increments it before each
     * call, and moreExpert treats 1 as a fresh result set.
     */
    private int page;
    private ListView lv_history;
    private ListView lv_filter_history;
    private ImageButton btn_delete_history;
    private HistoryExpertAdapter historyExpertAdapter;
    private SearchExpertPresenter presenter;
    /**
     * Last query text, either submitted from the field or picked from history; refresh and paging
     * reuse it while key is empty.
     */
    private String content;
    private ExpertListAdapter expertListAdapter;
    private FrameLayout fl_select;
    private FrameLayout fl_search_result;

    @Override
    public Object getContentResView() {
        return R.layout.activity_expert_search;
    }

    @Override
    public void initView() {
        et_content = (EditText) findView(R.id.et_content);
        btn_cancel = (TextView) findView(R.id.btn_cancel);
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        lv_history = (ListView) findView(R.id.lv_history);
        lv_filter_history = (ListView) findViewById(R.id.lv_filter_history);
        btn_delete_history = (ImageButton) findView(R.id.btn_delete_history);
        fl_select = (FrameLayout) findView(R.id.fl_select);
        fl_search_result = (FrameLayout) findView(R.id.fl_search_result);
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pull_refresh_list.setOnRefreshListener(this);
        pull_refresh_list.setOnItemClickListener(this);
        // Both directions start out enabled; moreExpert turns pull-up off after an empty page and
        // back on after a non-empty one.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        btn_cancel.setOnClickListener(this);
        btn_delete_history.setOnClickListener(this);
        et_content.setOnClickListener(this);

        expertListAdapter = new ExpertListAdapter(this, listBeen);
        historyExpertAdapter = new HistoryExpertAdapter(this, -1, this);
        lv_filter_history.setAdapter(historyExpertAdapter);
        presenter = new SearchExpertPresenter(this);

        lv_filter_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SearchExpertBean houseBean = (SearchExpertBean) historyExpertAdapter.getItem(position);
                content = houseBean.getContent();
                et_content.setText(content);
                // Resetting page makes loadMore ask for page 1, so moreExpert replaces the list
                // instead of appending. Clearing key afterwards makes later pulls search this
                // content.
                page = 0;
                loadMore(content);
                key = null;
                // Making the field unfocusable drops its focus, so the focus listener hides the
                // history panel and shows the results; tapping the field later restores focus
                // through editTextGetFocus.
                et_content.setFocusable(false);
            }
        });
        // Replaces the activity as this button's click listener, so onClick's switch never sees
        // this button.
        btn_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lv_filter_history.setVisibility(View.GONE);
                SharedPreferences settings = getSharedPreferences(SEARCH_EXPERT_HISTORY, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Only the stored history string is removed. initData then rebuilds the adapters,
                // which also resets page and empties the result list.
                editor.remove(SEARCH_EXPERT_HISTORY);
                editor.commit();
                initData();
            }
        });
        // Replaces the activity's own click listener on the field; a tap re-enables focus that the
        // search paths switched off.
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextGetFocus();
            }
        });
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    content = textView.getText().toString();
                    page = 0;
                    loadMore(content);
                    key = null;
                    // saveHistory reads the field again and trims it, so what is saved can differ
                    // from the untrimmed content sent to loadMore.
                    saveHistory();
                    // Redraws the adapter right away, before the search results arrive.
                    expertListAdapter.notifyDataSetChanged();
                    InputMethodUtils.inputMethodToge(ExpertSearchActivity.this);
                    et_content.setFocusable(false);
                    return true;
                }
                return false;
            }
        });
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchExpertBean expertBean = (SearchExpertBean) historyExpertAdapter.getItem(position);
                content = expertBean.getContent();
                et_content.setText(content);
                page = 0;
                loadMore(content);
                key = null;
                InputMethodUtils.inputMethodToge(ExpertSearchActivity.this);
                et_content.setFocusable(false);
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the history adapter on each keystroke. An empty field hides the filtered
                // list and calls initData, which clears results and resets page.
                historyExpertAdapter.performFiltering(s);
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
                // Focus shows the history panel and hides both result views; losing focus hides
                // the panel and shows the list again.
                if (hasFocus) {
                    fl_select.setVisibility(View.VISIBLE);
                    pull_refresh_list.setVisibility(View.GONE);
                    fl_search_result.setVisibility(View.GONE);
                    InputMethodUtils.inputMethodToge(ExpertSearchActivity.this);
                } else {
                    fl_select.setVisibility(View.GONE);
                    pull_refresh_list.setVisibility(View.VISIBLE);
                }
            }
        });

        // When the caller passes a keyword, the field is prefilled and the search runs at once
        // without saving to history.
        key = getIntent().getStringExtra("keyword");
        if (key != null) {
            et_content.setText(key);
            page = 0;
            // Sent once initData has read the type and reset the page.
            et_content.post(new Runnable() {
                @Override
                public void run() {
                    loadMore(key);
                }
            });
            InputMethodUtils.inputMethodToge(ExpertSearchActivity.this);
            et_content.setFocusable(false);
        }
    }

    @Override
    public void initData() {

        // Maps the caller's string to request codes: "wuye" gives type 1/tagType 1, "person" gives
        // 1/0, "new" gives 2/0. A missing or other value leaves the previous values, which start
        // at 0.
        String name = getIntent().getStringExtra("type");
        if (name != null) {
            if(name.equals("wuye")){
                type = 1;
                tagType = 1;
            }else if(name.equals("person")){
                type = 1;
                tagType = 0;
            }else if(name.equals("new")){
                type = 2;
                tagType = 0;
            }
        }
        // Every call gives a new empty list and new adapters, so this also serves as a full reset
        // of results and of the lv_history adapter.
        page = 0;
        listBeen = new ArrayList<>();
        expertListAdapter = new ExpertListAdapter(this, listBeen);
        pull_refresh_list.setAdapter(expertListAdapter);
        historyExpertAdapter = new HistoryExpertAdapter(this, -1, this);
        lv_history.setAdapter(historyExpertAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Increments before sending, so the page number is never 0 in a request. After a reset page
     * goes 0 → 1, and each pull-up then asks for 2, 3 and so on.
     */
    private void loadMore(String content) {
        showLoading();
        page++;
        presenter.search(type, tagType, page, AccountUtils.getCurrentCity(this), content);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        // A non-empty key takes priority. Because key is nulled by any later search, this branch
        // only applies until the user's first own search.
        if (key != null && !key.equals("")) {
            loadMore(key);
        } else {
            loadMore(content);
        }
    }

    /**
     * Leaves page as it is, so loadMore asks for the page after the last one.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (key != null && !key.equals("")) {
            loadMore(key);
        } else {
            loadMore(content);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is one ahead of the matching index in listBeen, so one is
        // subtracted before the lookup.
        ExpertListBean bean = listBeen.get(position - 1);
        Intent intent = new Intent(this, ExpertActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    /**
     * Undoes the setFocusable(false) calls made after a search; setFocusableInTouchMode(true) also
     * makes the view focusable again before requestFocus.
     */
    private void editTextGetFocus() {
        et_content.setEnabled(true);
        et_content.setFocusableInTouchMode(true);
        et_content.setCursorVisible(true);
        et_content.requestFocus();
    }

    /**
     * Keeps history newest-first with no repeats. For example, the stored "a,b," with a new search
     * "b" splits to [a, b], "b" is removed, then inserted at index 0, and "b,a," is written back.
     * Empty or blank input saves nothing.
     */
    private void saveHistory() {
        content = et_content.getText().toString().trim();
        if (content.length() >= 1) {
            SharedPreferences sp = getSharedPreferences(SEARCH_EXPERT_HISTORY, MODE_PRIVATE);
            // String.split drops trailing empty strings, so the comma after the last entry does
            // not produce an extra item.
            String[] tmpHistory = sp.getString(SEARCH_EXPERT_HISTORY, "").split(",");
            ArrayList<String> history = new ArrayList<>(Arrays.asList(tmpHistory));

            if (history.size() > 0) {
                for (int i = 0; i < history.size(); i++) {
                    if (content.equals(history.get(i))) {
                        history.remove(i);
                        break;
                    }
                }
                // The query always goes to the front, whether it was already in the history or is
                // new.
                history.add(0, content);//插入到首位

            }
            if (history.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                sp.edit().putString(SEARCH_EXPERT_HISTORY, sb.toString()).commit();
            } else {
                sp.edit().putString(SEARCH_EXPERT_HISTORY, content + ",").commit();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, for example when an expert's page is
        // opened.
        closeKeyBoard();
    }

    private void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    @Override
    public void moreExpert(List<ExpertListBean> beans) {
        // Page 1 marks a fresh search, so the old rows are cleared before the new ones are added.
        // For later pages the rows are appended.
        if (page == 1) {
            listBeen.clear();
        }
        pull_refresh_list.onRefreshComplete();
        // An empty page means no more results, so only pull-down stays enabled; any non-empty page
        // turns pull-up back on.
        if (beans.size() == 0) {
            pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listBeen.addAll(beans);
        expertListAdapter.notifyDataSetChanged();
        // Shows the no-result frame only when the whole list is empty, not just this page; the
        // history panel is hidden either way.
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

}
