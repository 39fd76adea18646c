/*
 * Lets the user pick a community and returns its name and id to the caller through setResult with
 * SELECT_COMMUNITY. One RecyclerView shows either the nearby list or keyword search results, and
 * the adapter currently attached decides which presenter gets the next page request. Nearby pages
 * are requested with coordinates when location permission is held and without them otherwise, and
 * a location event from EventBus can switch between the two later. Each load increments its page
 * counter before the request, and a response for page 1 clears the old rows, so every refresh path
 * must reset the counter to 0 first.
 */
package com.jalsavik.zhaimao;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.EntrustCommunityAdapter;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.CommunityNearByPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommunityNearByPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ISearchCommunityPresenter;
import com.jalsavik.zhaimao.mvp.presenter.SearchCommunityPresenter;
import com.jalsavik.zhaimao.mvp.view.ICommunityNearByView;
import com.jalsavik.zhaimao.mvp.view.ISearchCommunityView;
import com.jalsavik.zhaimao.service.observer.ObserverService;
import com.jalsavik.zhaimao.service.observer.OnMsgObserverListener;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.zaltelio.android.module.util.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class EntrustCommunityListActivity extends BaseActivity implements View.OnClickListener,
        ICommunityNearByView, ISearchCommunityView, LoadMoreRecyclerView.LoadMoreListener,
        OnRecycleViewItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        OnMsgObserverListener {
    /**
     * Result code sent back together with the chosen community's "name" and "id" extras.
     */
    public static final int SELECT_COMMUNITY = 2;

    /**
     * Message codes for MyHandler: LIST_REFRESH restarts the nearby list at page 1, and
     * LIST_LOADMORE asks for the next page.
     */
    private static final int LIST_REFRESH = 0x110;
    private static final int LIST_LOADMORE = 0x111;

    private ICommunityNearByPresenter presenter;

    /**
     * Rows behind entrustWuyeAdapter; onRecycleItemClick reads from this list by position, so it
     * must match what that adapter shows.
     */
    private List<CommunityNewListBean> ListBeen;
    private EntrustCommunityAdapter entrustWuyeAdapter;

    private ISearchCommunityPresenter searchCommunityPresenter;

    /**
     * Rows behind searchentrustWuyeAdapter, filled by moreCommunity and cleared when the search
     * box becomes empty.
     */
    private List<CommunityNewListBean> searchcommunityNewListBeen;
    private EntrustCommunityAdapter searchentrustWuyeAdapter;

    private LoadMoreRecyclerView recycleView;

    private SwipeRefreshLayout mSwipeLayout;

    //标记当前搜索小区到第几页
    private int currentpage;
    //标记加载小区列表到第几页
    private int page;
    //标记小区可视列表最后一个元素位置
    private int lastVisibleItem;

    //LinearLayoutManager
    private LinearLayoutManager linearLayoutManager;

    /**
     * Sent as the first argument of every nearby and search request.
     */
    private int type = 1;
    private int tagType = 1;
    //定位后的纬度
    private double latitude;
    //定位后的经度
    private double longitude;
    //是否可以定位
    private boolean canLocation;
    //创建handler对象
    private MyHandler myHandler;

    //定义一个搜索时的EditText文本
    private EditText et_search;

    //搜索时的内容
    private String content;

    //未搜到小区提示信息
    private TextView tv_tip;

    private static class MyHandler extends BaseHandler<EntrustCommunityListActivity> {
        public MyHandler(EntrustCommunityListActivity entrustCommunityListActivity) {
            super(entrustCommunityListActivity);
        }

        /**
         * LIST_REFRESH has no break, so it zeroes page and falls into the LIST_LOADMORE branch;
         * both codes then choose the located or location-free request by canLocation. Every
         * message turns the swipe spinner on, and a nearby or search result turns it off.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LIST_REFRESH:
                    getEntity().page = 0;
                case LIST_LOADMORE:
                    if (getEntity().canLocation) {
                        getEntity().loadMore();
                    } else {
                        getEntity().loadDataNoLocation();
                    }
                    break;
            }
            getEntity().mSwipeLayout.setRefreshing(true);
        }
    }

    /**
     * Checked by findLocation; holding fine location is what selects the request path that sends
     * coordinates.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public Object getContentResView() {
        return R.layout.activity_entrust_wuye;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; onMessageEvent receives location results
        // on the main thread.
        EventBus.getDefault().register(this);
        ObserverService.getInstance().registerObserver(this);
        myHandler = new MyHandler(this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        //监听下拉刷新
        mSwipeLayout.setOnRefreshListener(this);
        tv_tip = (TextView) findView(R.id.tv_tip);
        recycleView = (LoadMoreRecyclerView) findView(R.id.recycleView);
        et_search = (EditText) findView(R.id.et_search);

        ListBeen = new ArrayList<>();
        searchcommunityNewListBeen = new ArrayList<>();

        presenter = new CommunityNearByPresenter(this);
        searchCommunityPresenter = new SearchCommunityPresenter(this);

        entrustWuyeAdapter = new EntrustCommunityAdapter(this, ListBeen, this);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // Both adapters report clicks to this activity, and onRecycleItemClick tells them apart by
        // identity.
        searchentrustWuyeAdapter = new EntrustCommunityAdapter(this, searchcommunityNewListBeen, this);

        recycleView.setLoadMoreListener(this);

        initTitleBar();

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    content = v.getText().toString();
                    //调用搜索的方法，加上当前搜索的关键词
                    currentpage = 0;
                    // currentpage was just zeroed, and loadMoreSearch increments it before
                    // requesting, so this asks for page 1 and moreCommunity clears the previous
                    // hits.
                    loadMoreSearch(content);
                    searchentrustWuyeAdapter.notifyDataSetChanged();
                    InputMethodUtils.inputMethodToge(EntrustCommunityListActivity.this);
                    // Once focus is dropped, the box can only take focus again through
                    // editTextGetFocus on a click.
                    et_search.setFocusable(false);
                    return true;
                }
                return false;
            }
        });

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editTextGetFocus();

            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    //如果edittext中内容为空，加载所有小区
                    searchcommunityNewListBeen.clear();
                    // initData also reattaches the nearby adapter and restarts its paging at page
                    // 1, which replaces any search results on screen.
                    initData();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodUtils.inputMethodToge(EntrustCommunityListActivity.this);
                } else {
                    recycleView.setVisibility(View.VISIBLE);
                }
            }
        });

        //RecycleView滚动事件
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //0表示列表是静止的，滚动到最后一项时加载下一页
                RecyclerView.Adapter shownAdapter = recyclerView.getAdapter();
                if (newState == 0 && shownAdapter != null
                        && (lastVisibleItem + 1 == shownAdapter.getItemCount())) {
                    // The attached adapter decides the source. Search results page on with the
                    // last keyword; anything else goes through MyHandler, which makes the located
                    // or location-free choice. For example, with 20 rows the last visible index is
                    // 19, and 19 + 1 == 20 triggers the load.
                    if (shownAdapter == searchentrustWuyeAdapter) {
                        loadMoreSearch(content);
                    } else {
                        myHandler.sendEmptyMessage(LIST_LOADMORE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Read by onScrollStateChanged to detect that the last row is on screen.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Reverses the setFocusable(false) done after a search so the box can be typed in again;
     * requestFocus then reaches the focus listener set in initView.
     */
    private void editTextGetFocus() {
        //当根据条件触发 触发获取焦点方法
        et_search.setEnabled(true);
        //获取编辑器的焦点
        et_search.setFocusable(true);
        //编辑触屏
        et_search.setFocusableInTouchMode(true);
        et_search.setCursorVisible(true);
        et_search.requestFocus();
    }

    /**
     * 顶部标题
     */
    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText(R.string.enturst_select_community);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        page = 0;
        // Runs at start and again whenever the search box is cleared; attaching entrustWuyeAdapter
        // here is what switches the screen back from search results.
        recycleView.setAdapter(entrustWuyeAdapter);
        page = 0;

        // page is 0 here, so this load requests page 1. Without permission findLocation already
        // starts the coordinate-free load.
        findLocation();
        if (canLocation) {
            myHandler.sendEmptyMessage(LIST_LOADMORE);
        }
    }

    /**
     * When permission is held this only sets canLocation; initData sends the located request after
     * this returns.
     */
    public void findLocation() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            canLocation = true;
        } else {
            //没有定位权限时，不带坐标加载小区
            canLocation = false;
            loadDataNoLocation();
            //下拉刷新
            mSwipeLayout.setRefreshing(true);
        }
    }

    /**
     * Reads the coordinates from MainActivity's static fields at call time and sends them as
     * strings with the current city. page is incremented first, so page 0 becomes request 1.
     */
    private void loadMore() {
        showLoading();
        latitude = MainActivity.latitude;
        longitude = MainActivity.longitude;
        page = page + 1;
        presenter.setCommunityNearByList(type, page, AccountUtils.getCurrentCity(this),
                String.valueOf(latitude), String.valueOf(longitude));
    }

    /**
     * Uses the same paging as loadMore but sends no coordinates and does not call showLoading.
     */
    public void loadDataNoLocation() {
        page = page + 1;
        presenter.getCommunityNearByList(type, page, AccountUtils.getCurrentCity(this));
    }

    /**
     * Uses its own counter, currentpage, so search paging leaves the nearby list's page untouched.
     */
    private void loadMoreSearch(String content) {
        showLoading();
        currentpage = currentpage + 1;
        searchCommunityPresenter.loadMoreData(type, currentpage, AccountUtils.getCurrentCity(this), content);
    }

    /**
     * Code 10 restarts the nearby list at page 1; other codes are ignored.
     */
    @Override
    public void onMsgNotification(Object obj, int msg) {
        switch (msg) {
            case 10:

                page = 0;
                myHandler.sendEmptyMessage(LIST_REFRESH);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    /**
     * loadmore
     *
     * @param recyclerView
     */
    @Override
    public void onLoadMore(RecyclerView recyclerView) {

        // Dispatches the same way as the scroll listener, but calls the loaders directly instead
        // of posting to MyHandler, so the swipe spinner is not switched on here.
        if (recycleView.getAdapter() == searchentrustWuyeAdapter) {
            loadMoreSearch(content);
        } else if (canLocation) {
            loadMore();
        } else {
            loadDataNoLocation();
        }

    }

    /**
     * recycleview点击事件
     *
     * @param adapter
     * @param pos
     */
    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int pos) {
        // pos indexes the list of the adapter that reported the click, so each branch reads its
        // own backing list; both branches return the same extras.
        if (adapter == entrustWuyeAdapter){
            CommunityNewListBean bean = ListBeen.get(pos);

            Intent inTent = new Intent();
            inTent.putExtra("name", bean.getName());
            inTent.putExtra("id", bean.getId());
            setResult(SELECT_COMMUNITY, inTent);
            finish();
        } else if (adapter == searchentrustWuyeAdapter){
            CommunityNewListBean bean = searchcommunityNewListBeen.get(pos);

            Intent inTent = new Intent();
            inTent.putExtra("name", bean.getName());
            inTent.putExtra("id", bean.getId());
            setResult(SELECT_COMMUNITY, inTent);
            finish();
        }
    }

    @Override
    public void onRecycleItemClick1(RecyclerView.Adapter adapter, int pos) {

    }

    @Override
    public void onRecycleItemClick2(RecyclerView.Adapter adapter, int pos) {

    }

    @Override
    public void onRecycleItemClick3(RecyclerView.Adapter adapter, int pos) {

    }

    @Override
    public void onRecycleItemClick4(RecyclerView.Adapter adapter, int pos) {

    }

    @Override
    public void onRefresh() {
        myHandler.sendEmptyMessage(LIST_REFRESH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ObserverService.getInstance().unregister(this);
    }

    /**
     * Page 1 replaces the old hits, and later pages append. The search adapter is attached on
     * every response, which is what moves the screen from the nearby list to the results. The tip
     * shows only when no hit has been collected at all.
     */
    @Override
    public void moreCommunity(List<CommunityNewListBean> data) {
        dismissLoading();
        if (currentpage == 1) {
            searchcommunityNewListBeen.clear();
        }
        mSwipeLayout.setRefreshing(false);
        searchcommunityNewListBeen.addAll(data);
        recycleView.setAdapter(searchentrustWuyeAdapter);
        if (searchcommunityNewListBeen.size() == 0) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        searchentrustWuyeAdapter.notifyDataSetChanged();
    }

    /**
     * Follows the same rule that page 1 clears the list. A page with no rows switches off auto
     * load-more on the RecyclerView, and nothing in this class switches it back on. The final call
     * clears the RecyclerView's loading-more flag.
     */
    @Override
    public void setCommunityNearByList(List<CommunityNewListBean> communityNewListBean) {
        dismissLoading();
        if (page == 1) {
            ListBeen.clear();
        }
        mSwipeLayout.setRefreshing(false);
        if (communityNewListBean.size() == 0) {
            recycleView.setAutoLoadMoreEnable(false);
        }
        ListBeen.addAll(communityNewListBean);
        if (ListBeen.size() == 0) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        entrustWuyeAdapter.notifyDataSetChanged();
        recycleView.setLoadingMore(false);
    }

    /**
     * Status 1 restarts the nearby list at page 1 with coordinates. Any other status switches to
     * the location-free request and continues from the current page counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainActivity.LocationEventMsg msg) {
        //定位成功
        if (msg.status == 1) {
            canLocation = true;
            latitude = msg.latitude;
            longitude = msg.longitude;

            page = 0;
            loadMore();
        } else {
            canLocation = false;
            loadDataNoLocation();
        }

    }
}
