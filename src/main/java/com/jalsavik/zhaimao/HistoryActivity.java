/*
 * Shows the signed-in user's browsing history in three tabs (community, expert, house), each with
 * its own list, adapter and page counter. A tab load shows that tab's frame, resets its counter to
 * 0 and asks the presenter for page 1. The presenter answers through setHistoryCommunity,
 * setHistoryExpert or setHistoryHouse, which clear the list on page 1, append the rows, toggle the
 * empty tip and paging, and dismiss the loading indicator. Community pages come from two triggers
 * (the view's onLoadMore and an idle-scroll check), both guarded by communityLoading; expert and
 * house page through pull-to-refresh lists. A swipe refresh posts a delayed message that reloads
 * community from page 1.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.CommunityNewListAdapter;
import com.jalsavik.zhaimao.adapter.ExpertListAdapter;
import com.jalsavik.zhaimao.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.HistoryPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IHistoryPresenter;
import com.jalsavik.zhaimao.mvp.view.IHistoryView;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener,
        IHistoryView, RadioGroup.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        OnRecycleViewItemClickListener,
        LoadMoreRecyclerView.LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    private RadioGroup rg_1;
    private LoadMoreRecyclerView recycleView;
    private RadioButton rb_expert;
    private PullToRefreshListView pull_refresh_expert, pull_refresh_house;
    private IHistoryPresenter presenter;
    private CommunityNewListAdapter communityAdapter;
    private ExpertListAdapter expertAdapter;
    private HouseListAdapter houseAdapter;
    private List<CommunityNewListBean> communityList;
    private List<ExpertListBean> expertList;
    private List<HouseListBean> houseList;
    /**
     * page, expertpage and housepage hold the last page requested for each tab; every load
     * increments before sending, so 0 means nothing requested yet and 1 marks a first page whose
     * arrival clears the list. id is the user id, re-read from getUserBean before most loads.
     */
    private int id, page, expertpage, housepage;
    /**
     * Declared as LinearLayoutManager but assigned a GridLayoutManager subclass in initView; the
     * scroll listener only needs its findLastVisibleItemPosition.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed on every scroll and compared with the community adapter's item count once
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * True while a community page request is in flight, so the two paging triggers do not both load.
     */
    private boolean communityLoading;
    private FrameLayout fg_community, fg_expert, fg_house;

    //下拉刷新
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Delivers REFRESH_COMPLETE to MyHandler two seconds after a swipe refresh starts.
     */
    private Handler mHandler;
    private static final int REFRESH_COMPLETE = 0X110;
    private TextView tv_tip_community, tv_tip_expert, tv_tip_house;

    @Override
    public Object getContentResView() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {
        initTitleBar();
        mHandler = new MyHandler(this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        rg_1 = (RadioGroup) findView(R.id.rg_1);
        rb_expert = (RadioButton) findView(R.id.rb_expert);
        recycleView = (LoadMoreRecyclerView) findView(R.id.recycleView);
        pull_refresh_expert = (PullToRefreshListView) findView(R.id.pull_refresh_expert);
        pull_refresh_house = (PullToRefreshListView) findView(R.id.pull_refresh_house);

        tv_tip_community = (TextView) findView(R.id.tv_tip_community);
        tv_tip_expert = (TextView) findView(R.id.tv_tip_expert);
        tv_tip_house = (TextView) findView(R.id.tv_tip_house);


        fg_community = (FrameLayout) findView(R.id.fg_community);
        fg_expert = (FrameLayout) findView(R.id.fg_expert);
        fg_house = (FrameLayout) findView(R.id.fg_house);

        // The three lists are created once; the callbacks later change them in place with clear
        // and addAll and then notify the adapters, so these fields are never reassigned.
        communityList = new ArrayList<>();
        expertList = new ArrayList<>();
        houseList = new ArrayList<>();
        // The activity is also passed as the item-click listener, so taps on community cards
        // arrive in onRecycleItemClick.
        communityAdapter = new CommunityNewListAdapter(this,
                communityList, this);
        expertAdapter = new ExpertListAdapter(this, expertList);
        houseAdapter = new HouseListAdapter(this, houseList);
        pull_refresh_expert.setOnRefreshListener(this);
        // BOTH lets pull-down reload page 1 and pull-up fetch the next page; both lists share this
        // activity as their listener, and the callbacks tell them apart by identity.
        pull_refresh_expert.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_house.setOnRefreshListener(this);
        pull_refresh_house.setMode(PullToRefreshBase.Mode.BOTH);
        rg_1.setOnCheckedChangeListener(this);
        linearLayoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setLoadMoreListener(this);
        // With auto load more on, the recycler view calls onLoadMore; setHistoryCommunity turns it
        // off after an empty page and back on after a non-empty one.
        recycleView.setAutoLoadMoreEnable(true);

        pull_refresh_expert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its loading header at position 0, so row n of
                // expertList arrives as position n + 1.
                ExpertListBean bean = expertList.get(position - 1);
                Intent intent = new Intent(HistoryActivity.this, ExpertActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);

            }
        });


        pull_refresh_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HouseListBean bean = houseList.get(position - 1);
                Intent intent = new Intent(HistoryActivity.this, HouseActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        });
        // Second paging trigger for community: when scrolling stops and the last visible item is
        // the adapter's last, the next page loads. Example: 10 items, lastVisibleItem 9, so 9 + 1
        // == 10 and a load starts unless one is already in flight.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!communityLoading && lastVisibleItem + 1 == communityAdapter.getItemCount()) {
                        loadMoreCommunity();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    /**
     * 初始化Top的TitleBar
     */
    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("历史足迹");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The presenter must exist before loadMoreExpert; because expertpage is 0 here, this
        // request is for expert page 1.
        presenter = new HistoryPresenter(this);
        id = getUserBean().getUserId();
        expertpage = 0;
        loadMoreExpert();
        recycleView.setAdapter(communityAdapter);
        pull_refresh_expert.setAdapter(expertAdapter);
        pull_refresh_house.setAdapter(houseAdapter);

    }

    /**
     * The flag is set before the request and cleared only by setHistoryCommunity or error.
     * Incrementing page first is what lets the callback recognise page 1.
     */
    private void loadMoreCommunity() {
        showLoading();
        communityLoading = true;
        page++;
        presenter.setHistoryCommunity(id, page);
    }

    /**
     * No in-flight flag here, so each pull-up advances expertpage even while an earlier request is
     * still pending.
     */
    private void loadMoreExpert() {
        showLoading();
        expertpage++;
        presenter.setHistoryExpert(id, expertpage);
    }

    private void loadMoreHouse() {
        showLoading();
        housepage++;
        presenter.setHistoryHouse(id, housepage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg://返回按钮的点击事件
                finish();
                break;
        }
    }

    @Override
    public void setHistoryCommunity(List<CommunityNewListBean> communityListBeen) {
        // The flag is cleared first so that either paging trigger can fire again once this page is
        // shown.
        communityLoading = false;
        if (page == 1) {
            communityList.clear();
        }
        // An empty page stops automatic paging at the end of the data.
        if (communityListBeen.size() == 0) {
            recycleView.setAutoLoadMoreEnable(false);
        } else {
            recycleView.setAutoLoadMoreEnable(true);
        }
        communityList.addAll(communityListBeen);
        // The tip depends on the whole list, not the new page. Example: page 1 gave 8 rows and
        // page 2 is empty, so the list keeps 8, the tip stays hidden and only auto-load is
        // switched off.
        if (communityList.size() == 0) {
            tv_tip_community.setVisibility(View.VISIBLE);
        } else {
            tv_tip_community.setVisibility(View.GONE);
        }
        communityAdapter.notifyDataSetChanged();
        // Ends the recycler view's own loading state, which onLoadMore started.
        recycleView.setLoadingMore(false);
        dismissLoading();

    }

    @Override
    public void error(int errStatus, String error) {
        super.error(errStatus, error);
        // Cleared whatever request failed, because this callback does not say which one it was.
        communityLoading = false;
        // Step back the page counter of the shown tab so the failed page is requested again.
        int checkedId = rg_1.getCheckedRadioButtonId();
        // The counter is chosen by the tab checked now, not by the request that failed, and it
        // never drops below 0. Example: community page 3 fails, page becomes 2, and the next load
        // asks for 3 again.
        if (checkedId == R.id.rb_community && page > 0) {
            page--;
        } else if (checkedId == R.id.rb_expert && expertpage > 0) {
            expertpage--;
        } else if (checkedId == R.id.rb_house && housepage > 0) {
            housepage--;
        }
    }

    @Override
    public void setHistoryExpert(List<ExpertListBean> expertListBeen) {

        if (expertpage == 1) {
            expertList.clear();
        }
        // Stops the pull indicator whether the page held rows or not.
        pull_refresh_expert.onRefreshComplete();
        if (expertListBeen.size() == 0) {

            // An empty page disables pulling up, while pull-down refresh stays available. A later
            // non-empty page restores Mode.BOTH.
            pull_refresh_expert.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_expert.setMode(PullToRefreshBase.Mode.BOTH);
        }
        expertList.addAll(expertListBeen);
        if (expertList.size() == 0) {
            tv_tip_expert.setVisibility(View.VISIBLE);
        } else {
            tv_tip_expert.setVisibility(View.GONE);
        }
        expertAdapter.notifyDataSetChanged();
        dismissLoading();

    }

    @Override
    public void setHistoryHouse(List<HouseListBean> houseListBeen) {
        if (housepage == 1) {
            houseList.clear();
        }
        pull_refresh_house.onRefreshComplete();
        if (houseListBeen.size() == 0) {

            // Same rule as the expert list: an empty page leaves only pull-down enabled, and a
            // non-empty page restores BOTH.
            pull_refresh_house.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_house.setMode(PullToRefreshBase.Mode.BOTH);
        }
        houseList.addAll(houseListBeen);
        if (houseList.size() == 0) {
            tv_tip_house.setVisibility(View.VISIBLE);
        } else {
            tv_tip_house.setVisibility(View.GONE);
        }
        houseAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each case shows one frame, hides the other two, resets that tab's counter and loads, so
        // returning to a tab always reloads it from page 1.
        switch (checkedId) {
            case R.id.rb_community:
                fg_community.setVisibility(View.VISIBLE);
                fg_expert.setVisibility(View.GONE);
                fg_house.setVisibility(View.GONE);
                id = getUserBean().getUserId();
                page = 0;
                loadMoreCommunity();
                break;
            case R.id.rb_expert:
                fg_community.setVisibility(View.GONE);
                fg_expert.setVisibility(View.VISIBLE);
                fg_house.setVisibility(View.GONE);
                id = getUserBean().getUserId();
                expertpage = 0;
                loadMoreExpert();
                break;
            case R.id.rb_house:
                fg_community.setVisibility(View.GONE);
                fg_expert.setVisibility(View.GONE);
                fg_house.setVisibility(View.VISIBLE);
                id = getUserBean().getUserId();
                housepage = 0;
                loadMoreHouse();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        id = getUserBean().getUserId();
        // Pull-down resets only the list that was pulled; the other list keeps its page and rows.
        if (refreshView == pull_refresh_expert) {
            expertpage = 0;
            loadMoreExpert();
        } else if (refreshView == pull_refresh_house) {
            housepage = 0;
            loadMoreHouse();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        id = getUserBean().getUserId();
        // Pull-up keeps the counter, so loadMoreExpert or loadMoreHouse asks for the following
        // page.
        if (refreshView == pull_refresh_expert) {
            loadMoreExpert();
        } else if (refreshView == pull_refresh_house) {
            loadMoreHouse();
        }
    }

    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // RecyclerView adds no header, so the position indexes communityList directly, unlike the
        // list-view handlers above.
        CommunityNewListBean bean = communityList.get(position);
        Intent intent = new Intent(this, CommunityActivity.class);
        intent.putExtra("id", bean.getId());
        startActivity(intent);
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
    public void onLoadMore(RecyclerView recyclerView) {
        // Returns early when the scroll listener has already started a community load, so the same
        // page is not requested twice.
        if (communityLoading) {
            return;
        }
        recycleView.setAutoLoadMoreEnable(true);
        id = getUserBean().getUserId();
        loadMoreCommunity();
    }

    //SwpiRefresh的监听
    @Override
    public void onRefresh() {
        // The spinner is not tied to the data: after 2000 ms the handler resets page, reloads
        // community and stops the spinner at once, before the response arrives.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    /**
     * Static nested class that reaches the activity only through getEntity().
     */
    private static class MyHandler extends BaseHandler<HistoryActivity> {

        protected MyHandler(HistoryActivity historyActivity) {
            super(historyActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Setting page to 0 makes loadMoreCommunity ask for page 1, so
                    // setHistoryCommunity clears the list. This path does not check
                    // communityLoading.
                    getEntity().page = 0;
                    getEntity().loadMoreCommunity();
                    getEntity().mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    }
}
