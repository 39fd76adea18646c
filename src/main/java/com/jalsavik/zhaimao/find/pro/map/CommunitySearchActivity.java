/*
 * Searches communities in the current city by keyword and keeps up to six recent keywords in
 * SharedPreferences. initView binds the input, buttons and result list; initData uses those views,
 * so it needs initView to have run first, and it loads the saved history and wires the input. A
 * search starts from the search icon, the keyboard's search action or a history row: search saves
 * the keyword, resets page and asks NearbyPresenter for page 1, and showCommunities, the
 * CommunitySearchView callback, fills the shared results list. Tapping a result opens
 * MapSearchCommunityActivity with the keyword and row position.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.content.Context;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.permission.KeyboardUtil;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.map.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.pro.map.nearby.NearbyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区搜索Activity
 */
public class CommunitySearchActivity extends BaseActivity<NearbyPresenter> implements View.OnClickListener, CommunitySearchView {
    private EditText searchInput;
    private ImageView searchButton;
    private SharedPreferences preferences;
    private ListView resultList;
    private View emptyView;
    private CommunityAdapter resultAdapter;
    private List<ProjectBean> results;
    private String keyword;
    /**
     * search resets it to 0 and loadNextPage increments before requesting, so a new keyword's
     * first request asks for page 1, which showCommunities treats as a fresh result set.
     */
    private int page;
    /**
     * Newest first, mirroring the comma-joined string stored under key_search_history_keyword, and
     * the same list object historyAdapter displays.
     */
    private List<String> historyList;
    private FrameLayout historyContainer;
    private ArrayAdapter<String> historyAdapter;
    private void focusSearchInput(){
        searchInput.setEnabled(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setCursorVisible(true);
        searchInput.requestFocus();

    }
    private void initResultList() {

        resultList = (ListView) findView(R.id.lv_result);
        // position counts rows across all loaded results; the page is added only for rows past
        // index 19, beyond the first twenty.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent(CommunitySearchActivity.this, MapSearchCommunityActivity.class);
                data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                data.putExtra("keyWords", keyword);
                data.putExtra("position", position);
                if (position > 19) {
                    data.putExtra("page", page);
                }
                startActivity(data);
            }
        });
        results = new ArrayList<ProjectBean>();
        resultAdapter = new CommunityAdapter(results);
        resultList.setAdapter(resultAdapter);
        resultList.setVisibility(View.GONE);
    }

    private void loadNextPage() {
        page++;
        getPresenter().searchArea(1, page, MyApplication.getInstance().getDataImp().getCurrentCity().getCityId(), keyword);
    }

    /**
     * Empty or whitespace-only input only shows a toast and sends no request.
     */
    private void search() {
        String text = searchInput.getText().toString().trim();

        if (!TextUtils.isEmpty(text)) {
            //保存搜索记录
            saveHistory();

            keyword = text;
            page = 0;

            loadNextPage();

            KeyboardUtil.hideKeyboard(this);
        } else {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initView() {
        searchInput = (EditText) findView(R.id.et_keyword);
        searchButton = (ImageView) findView(R.id.iv_search);
        searchButton.setOnClickListener(this);
        findView(R.id.tv_back).setOnClickListener(this);

        emptyView = findView(R.id.empty_layout);
        initResultList();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // 返回
                onBackPressed();
                break;
            case R.id.btn_clear_recent_history:
                //  清除搜索记录
                clearHistory();

                break;
            case R.id.iv_search: //搜索
                search();
                break;
        }
    }

    @Override
    public NearbyPresenter createPresenter() {
        return new NearbyPresenter(this);
    }

    /**
     * 适配器，用于显示搜索小区结果
     */
    private class CommunityAdapter extends BaseAdapter{

        private List<ProjectBean> items;

        public CommunityAdapter(List<ProjectBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated from item_history_text on every call, filled with the bean's
            // name, and sized to full width by search_header_height.
            TextView textView = (TextView) View.inflate(CommunitySearchActivity.this, R.layout.item_history_text, null);
            textView.setText(items.get(position).getName());
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.search_header_height)));

            return textView;
        }
    }

    /**
     * Removes only the history key from the "input" preferences and empties historyList in place;
     * because historyAdapter wraps that same list, notifying it empties the visible history.
     */
    public void clearHistory() {
        preferences = getSharedPreferences("input", Context.MODE_PRIVATE);
        preferences.edit().remove("key_search_history_keyword").commit();

        historyList.clear();

        historyAdapter.notifyDataSetChanged();

        historyContainer.setVisibility(View.GONE);

        Toast.makeText(CommunitySearchActivity.this, "清除搜索历史成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads historyList and preferences, which initData sets up before calling it. A stored
     * "c,b,a," splits into c, b, a, because String.split drops trailing empty strings, and that
     * new list replaces historyList before the adapter is built, so the adapter, saveHistory and
     * clearHistory all work on the same object.
     */
    public void initHistory() {
        historyContainer = (FrameLayout) findView(R.id.fl_history_container);

        ListView history = (ListView) findViewById(R.id.lv_history);
        findViewById(R.id.btn_clear_recent_history).setOnClickListener(this);

        //取得上次请保存的搜索记录作为这次展示
        String historyStr = preferences.getString("key_search_history_keyword", "");
        if (!TextUtils.isEmpty(historyStr)) {
            List<String> strs = new ArrayList<String>();
            String[] split = historyStr.split(",");
            for (String str : split) {
                strs.add(str);
            }
            historyList = strs;
        }
        if (historyList.size() > 0) {
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
        }

        historyAdapter = new ArrayAdapter<>(this, R.layout.item_history_text, historyList);
        history.setAdapter(historyAdapter);
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the watcher, which hides results until the new batch arrives;
                // search then finds the keyword already stored and does not add it again.
                searchInput.setText(historyList.get(position));
                historyContainer.setVisibility(View.GONE);
                search();
            }
        });

        historyAdapter.notifyDataSetChanged();

    }

    /**
     * Prepends the trimmed input to the stored string, so entries stay newest first with a
     * trailing comma: with "b,a," stored, saving c writes "c,b,a,", and the first save on empty
     * storage writes "c,". The duplicate test is a substring check on the whole stored string, so
     * "be" is not added while "beijing," is stored.
     */
    public void saveHistory() {

        String keyWord = searchInput.getText().toString().trim();
        String string = preferences.getString("key_search_history_keyword", "");
        Log.e("tag", string + "");
        Log.e("Tag", keyWord + "");
        Log.e("Tag", string.contains(keyWord) + "");
        if (!TextUtils.isEmpty(keyWord) && !string.contains(keyWord)) {

            // The list tops out at 6 entries; once full, the oldest entry is dropped before the
            // new keyword is added.
            if (historyList.size() > 5) {
                historyList.remove(historyList.size() - 1);
                // The trimmed list is rejoined with a trailing comma so the prepend below still
                // produces the same comma-separated, newest-first form.
                string = TextUtils.join(",", historyList) + ",";
            }
            SharedPreferences.Editor edit =
                    preferences.edit();

            edit.putString("key_search_history_keyword", keyWord + "," + string);
            edit.commit();
            historyList.add(0, keyWord);
        }
        historyAdapter.notifyDataSetChanged();

    }

    /**
     * page == 1 marks the first batch for a keyword, so earlier rows are dropped; any later page
     * appends. Visibility follows this batch alone: an empty batch hides the list and shows the
     * empty view even if results still holds earlier rows.
     */
    @Override
    public void showCommunities(List<ProjectBean> datas) {

        //清除之前搜索结果
        if (page == 1) {
            results.clear();
        }


        if(datas.size() == 0 ){
            resultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            resultList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        results.addAll(datas);

        resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        preferences = getSharedPreferences("input",Context.MODE_PRIVATE);
         String type= getIntent().getStringExtra("extra_key_type");
        // This local shadows the keyword field: it only pre-fills the input, and the field stays
        // unset until search runs. The watcher isn't attached yet, so this setText triggers no
        // visibility change.
        String keyword = getIntent().getStringExtra("extra_key_keyword");
        if(!TextUtils.isEmpty(keyword)){
            searchInput.setText(keyword);
        }

        historyList = new ArrayList<String>();

        //监听用户的输入操作
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty input brings back the history panel if it has entries and hides the
                // empty view; any typed text hides history and results until the next search
                // returns.
                if (s.length() == 0) {
                    if (historyList.size() > 0) {
                        historyContainer.setVisibility(View.VISIBLE);
                    } else {
                        historyContainer.setVisibility(View.GONE);
                    }
                    emptyView.setVisibility(View.GONE);
                } else {

                    historyContainer.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);
                    historyContainer.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //设置软键盘的搜索按钮及其点击响应
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 进行搜索操作的方法，在该方法中可执行搜索的逻辑操作
                    search();
                }
                return false;
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusSearchInput();
            }
        });

        initHistory();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_community_search;
    }
}
