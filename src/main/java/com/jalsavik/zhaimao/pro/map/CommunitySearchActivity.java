/*
 * Runs a keyword search for communities and keeps a short search history. search() saves the
 * keyword to history, resets paging and asks MapSearchPresenter for page 1; the presenter answers
 * through setData, which replaces or appends results in the list. Pulling up from the bottom asks
 * for the next page, and tapping a result opens MapSearchCommunityActivity. The history is stored
 * in SharedPreferences as one comma-joined string, with a parallel in-memory list behind the
 * history ListView. Typing hides both panels, and emptying the box shows the history again.
 */
package com.jalsavik.zhaimao.pro.map;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.pro.b.v.BaseActivity;
import com.jalsavik.zhaimao.pro.map.i.ICommunityNearbyView;
import com.jalsavik.zhaimao.pro.map.p.MapSearchPresenter;
import com.zaltelio.android.module.util.InputMethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchActivity extends BaseActivity<MapSearchPresenter> implements View.OnClickListener,ICommunityNearbyView {


    /**
     * Intent extra keys read in initData: the keyword prefills the search box and the type string
     * is kept in mType.
     */
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    /**
     * Preference key for the history string, newest first with a trailing comma. Searching "a" and
     * then "b" stores "b,a,".
     */
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
    private SharedPreferences mPref;
    private ArrayAdapter<String> mArrAdapter;
    /**
     * Once initSearchHistory builds mArrAdapter, this is the adapter's backing list. save,
     * cleanHistory and the history row click change it in place, and the adapter only sees those
     * changes because it is the same object.
     */
    private List<String> mHistoryKeywords;
    private EditText input;
    private FrameLayout mSearchHistoryLl;
    private String mType;

    @Override
    protected int getContentResView() {
        return R.layout.activity_community_search_;
    }

    @Override
    public MapSearchPresenter bindPresenter() {
        return new MapSearchPresenter(this);
    }

    private ImageView btn_search;

    private PullToRefreshListView pull_refresh_list;
    private List<CommunityNewListBean> beanList;
    /**
     * Last page requested. search sets it to 0 so that loadMore sends page 1, which setData treats
     * as a fresh result set.
     */
    private int page;
    private String keyWords;

    private PullRefreshAdapter pullRefreshAdapter;
    private View fl_search_result;

    @Override
    protected void initView() {

        input = (EditText) findView(R.id.et_content);
        btn_search = (ImageView) findView(R.id.iv_search);
        btn_search.setOnClickListener(this);
        findView(R.id.btn_cancel).setOnClickListener(this);
        fl_search_result = findView(R.id.fl_search_result);
        initPullRefresh();

    }

    private void initPullRefresh() {
        pull_refresh_list = (PullToRefreshListView) findView(R.id.pull_refresh_list);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // In PULL_FROM_END mode this gesture always means fetch the next page for the
                // current keyWords.
                loadMore();
            }
        });

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CommunitySearchActivity.this, MapSearchCommunityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("keyWords", keyWords);
                // Shifts the clicked row back by one, so the first data row is sent as 0, because
                // the pull-to-refresh list places a header row before the items.
                intent.putExtra("position", position - 1);
                startActivity(intent);
            }
        });

        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        beanList = new ArrayList<>();
        // The adapter holds the same list object as beanList, so setData's clear and addAll show
        // up on notifyDataSetChanged.
        pullRefreshAdapter = new PullRefreshAdapter(beanList);
        pull_refresh_list.setAdapter(pullRefreshAdapter);

        // Stays hidden until setData receives a non-empty result.
        pull_refresh_list.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        String keyword = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            // The text is set before the watcher is attached, so the watcher does not fire here.
            // If it did, it would touch mSearchHistoryLl, which is only assigned later in
            // initSearchHistory.
            input.setText(keyword);
        }

        // Empty default so the watcher and initSearchHistory have a list when no history is
        // stored. initSearchHistory replaces it when the preference holds entries.
        mHistoryKeywords = new ArrayList<>();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied box shows the history panel only if it has entries, and hides the
                // no-result view. Any typed text hides the history and the results until the next
                // search.
                if (s.length() == 0){
                    if (mHistoryKeywords.size() > 0){
                        mSearchHistoryLl.setVisibility(View.VISIBLE);
                    }else {
                        mSearchHistoryLl.setVisibility(View.GONE);
                    }
                    fl_search_result.setVisibility(View.GONE);
                }else {
                    mSearchHistoryLl.setVisibility(View.GONE);
                    pull_refresh_list.setVisibility(View.GONE);
                    mSearchHistoryLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //利用键盘上的软键盘完成查询
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                }
                // Returning false leaves the key event to the default editor handling, even after
                // a search.
                return false;
            }
        });

        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextGetFocus();
            }
        });
        initSearchHistory();
    }

    private void editTextGetFocus() {
        input.setEnabled(true);
        input.setFocusableInTouchMode(true);
        input.setCursorVisible(true);
        input.requestFocus();
    }

    public void initSearchHistory() {
        mSearchHistoryLl = (FrameLayout) findView(R.id.fl_select);
        ListView mListView = (ListView) findViewById(R.id.lv_history);

        findViewById(R.id.btn_delete_history).setOnClickListener(this);
        // Stored strings end with a comma, e.g. "b,a,". String.split drops the trailing empty
        // item, which gives [b, a].
        String history = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<String>();
            for (String o : history.split(",")) {
                list.add(o);
            }
            mHistoryKeywords = list;
        }
        if (mHistoryKeywords.size() > 0) {
            mSearchHistoryLl.setVisibility(View.VISIBLE);
        } else {
            mSearchHistoryLl.setVisibility(View.GONE);
        }
        mArrAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, mHistoryKeywords);
        mListView.setAdapter(mArrAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The picked keyword is already in the stored string, so the save inside search
                // adds no second copy.
                input.setText(mHistoryKeywords.get(position));
                mSearchHistoryLl.setVisibility(View.GONE);
                search();
            }
        });
        mArrAdapter.notifyDataSetChanged();
    }

    public void save() {
        String text = input.getText().toString();
        String oldText = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        Log.e("tag",""+oldText);
        Log.e("Tag","" + text);
        Log.e("Tag", "" + oldText.contains(text));
        // The duplicate test is a substring check against the whole stored string, and empty text
        // is never saved.
        if (!TextUtils.isEmpty(text) && !oldText.contains(text)) {
            // At most six are kept; once full, the oldest entry is dropped before the new keyword
            // is added.
            if (mHistoryKeywords.size() > 5) {
                mHistoryKeywords.remove(mHistoryKeywords.size() - 1);
                // Example: with six entries a..f and a new keyword g, f is removed, oldText
                // becomes "a,b,c,d,e," and the stored string becomes "g,a,b,c,d,e,".
                oldText = TextUtils.join(",", mHistoryKeywords) + ",";
            }
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(KEY_SEARCH_HISTORY_KEYWORD, text + "," + oldText);
            editor.commit();
            // Inserting at index 0 keeps the list in the same newest-first order as the stored
            // string.
            mHistoryKeywords.add(0, text);
        }
        mArrAdapter.notifyDataSetChanged();
    }

    public void cleanHistory() {
        // Re-reads the same "input" preferences file that initData opened, then removes only the
        // history key.
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mPref.edit().remove(KEY_SEARCH_HISTORY_KEYWORD).commit();
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();
        mSearchHistoryLl.setVisibility(View.GONE);
        Toast.makeText(CommunitySearchActivity.this, "清楚搜索历史成功", Toast.LENGTH_LONG).show();

    }


    private void search() {
        String keywords = input.getText().toString();
        if (!TextUtils.isEmpty(keywords)) {
            save();
            keyWords = keywords;
            // Reset to 0 because loadMore increments before requesting, so this search always asks
            // for page 1.
            page = 0;
            loadMore();
            InputMethodUtils.inputMethodToge(CommunitySearchActivity.this);
        } else {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_search:
                search();
                break;
            case R.id.btn_delete_history:
                cleanHistory();
                break;
            case R.id.btn_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setData(List<CommunityNewListBean> beanList) {
        // Page 1 replaces the old results and scrolls back to the top. Any later page is appended.
        if (page == 1) {
            this.beanList.clear();
            if (pull_refresh_list != null) {
                pull_refresh_list.getRefreshableView().setSelection(0);
            }
        }
        this.beanList.addAll(beanList);

        // The no-result view shows only when the combined list is empty, not merely when this page
        // is empty.
        if (this.beanList.size() == 0) {
            pull_refresh_list.setVisibility(View.GONE);
            fl_search_result.setVisibility(View.VISIBLE);
        } else {
            pull_refresh_list.setVisibility(View.VISIBLE);
            fl_search_result.setVisibility(View.GONE);
        }
        pullRefreshAdapter.notifyDataSetChanged();
        // Ends the pull indicator so another pull can trigger the next page.
        pull_refresh_list.onRefreshComplete();
    }

    private void loadMore() {
        // Incremented before the request: 0 becomes 1 on a new search, and each pull adds one.
        page++;
        getPresenter().searchCommunity(1, page, AccountUtils.getCurrentCity(CommunitySearchActivity.this), keyWords);

    }

    private class PullRefreshAdapter extends BaseAdapter {
        private List<CommunityNewListBean> beanList;

        public PullRefreshAdapter(List<CommunityNewListBean> beanList) {
            this.beanList = beanList;
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call without reusing convertView. It reuses the
            // history row layout with a fixed dp_51 height.
            TextView view = (TextView) View.inflate(CommunitySearchActivity.this, R.layout.item_search_history, null);
            view.setText(beanList.get(position).getName());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.dp_51)));
            return view;
        }
    }
}
