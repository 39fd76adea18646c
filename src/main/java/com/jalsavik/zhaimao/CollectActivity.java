/*
 * Shows the user's followed experts, favourited houses and favourited community posts in three
 * tabs switched by a radio group. Each tab has its own list, adapter and page counter. Selecting a
 * tab resets that tab's counter and requests its first page. The presenters answer through
 * moreDataList, moreDataHouse and moreDataCommunity, which clear the list on page 1, append the
 * results, toggle the empty-tip text and refresh the adapter. Expert and house tabs page through
 * pull-to-refresh lists, while the community tab is a two-column grid that loads more on scroll
 * and reloads after a delayed swipe refresh. Item callbacks either open a detail screen or remove
 * an entry and tell the presenter to unfollow or unfavour it.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.CommunityCollectAdapter;
import com.jalsavik.zhaimao.adapter.ExpertCollectAdapter;
import com.jalsavik.zhaimao.adapter.HouseCollectAdapter;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.listener.OnItemRecyclerClickListener;
import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.FavoritesPresenter;
import com.jalsavik.zhaimao.mvp.presenter.FollowPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IFavoritesPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IFollowPresenter;
import com.jalsavik.zhaimao.mvp.view.IFavoritesView;
import com.jalsavik.zhaimao.mvp.view.IFollowView;
import com.jalsavik.zhaimao.widget.LoadMoreRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页面
 */
public class CollectActivity extends BaseActivity implements View.OnClickListener, IFollowView, IFavoritesView
        , OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, RadioGroup.OnCheckedChangeListener
        , OnRecycleViewItemClickListener, LoadMoreRecyclerView.LoadMoreListener, OnItemRecyclerClickListener
        , SwipeRefreshLayout.OnRefreshListener {
    /**
     * favoritesPresenter serves both the house and community tabs, while followPresenter serves
     * the expert tab. Both are created in initData.
     */
    private IFavoritesPresenter favoritesPresenter;
    private IFollowPresenter followPresenter;
    private LoadMoreRecyclerView recycleView;
    private CommunityCollectAdapter communityCollectAdapter;
    /**
     * Although declared as LinearLayoutManager, this holds the two-column GridLayoutManager, a
     * subclass, so findLastVisibleItemPosition is available to the scroll check below.
     */
    private LinearLayoutManager linearLayoutManager;
    private FrameLayout fg_house, fg_expert, fg_community;
    private RadioButton rb_expert, rb_community, rb_house;
    private TextView tv_tip_community, tv_tip_expert, tv_tip_house;
    private ExpertCollectAdapter expertCollectAdapter;
    private HouseCollectAdapter houseCollectAdapter;
    private RadioGroup rg_1;
    private List<CommunityNewListBean> communityList;
    private List<ExpertListBean> expertList;
    private List<HouseListBean> houseList;
    private PullToRefreshListView pull_refresh_expert, pull_refresh_house;
    /**
     * page is the community counter, expertpage the expert counter and housepage the house
     * counter. Each is incremented before its request, so resetting it to 0 makes the next request
     * page 1, which the matching callback treats as a fresh load. lastVisibleItem tracks the
     * grid's last visible position.
     */
    private int lastVisibleItem, page, expertpage, housepage;
    private int id;

    private SwipeRefreshLayout mSwipeLayout;
    private Handler mHandler;

    /**
     * Message code that MyHandler matches to run the delayed community reload started by a swipe
     * refresh.
     */
    private static final int REFRESH_COMPLETE = 0X110;

    @Override
    public Object getContentResView() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView() {
        // The handler is built first so that onRefresh always has somewhere to post its delayed
        // message.
        mHandler = new MyHandler(this);
        initTitle();
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        recycleView = (LoadMoreRecyclerView) findView(R.id.recycleView);
        pull_refresh_expert = (PullToRefreshListView) findView(R.id.pull_refresh_expert);
        pull_refresh_house = (PullToRefreshListView) findView(R.id.pull_refresh_house);
        tv_tip_community = (TextView) findView(R.id.tv_tip_community);
        tv_tip_expert = (TextView) findView(R.id.tv_tip_expert);
        tv_tip_house = (TextView) findView(R.id.tv_tip_house);
        fg_community = (FrameLayout) findView(R.id.fg_community);
        fg_expert = (FrameLayout) findView(R.id.fg_expert);
        fg_house = (FrameLayout) findView(R.id.fg_house);
        rg_1 = (RadioGroup) findView(R.id.rg_1);
        rb_expert = (RadioButton) findView(R.id.rb_expert);
        rb_community = (RadioButton) findView(R.id.rb_community);
        rb_house = (RadioButton) findView(R.id.rb_house);
        rg_1.setOnCheckedChangeListener(this);
        // The adapters keep these same list objects, so the callbacks mutate them in place and
        // call notifyDataSetChanged. Assigning a new list to a field would leave the adapter
        // showing the old one.
        communityList = new ArrayList<>();
        expertList = new ArrayList<>();
        houseList = new ArrayList<>();
        expertCollectAdapter = new ExpertCollectAdapter(CollectActivity.this, expertList);
        expertCollectAdapter.setItemClickListener(this);
        houseCollectAdapter = new HouseCollectAdapter(this, houseList);
        houseCollectAdapter.setItemClickListener(this);
        pull_refresh_expert.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page. The load callbacks later narrow this to pull-down only when a page comes back
        // empty.
        pull_refresh_expert.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_house.setOnRefreshListener(this);
        pull_refresh_house.setMode(PullToRefreshBase.Mode.BOTH);
        linearLayoutManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setLoadMoreListener(this);
        recycleView.setAutoLoadMoreEnable(true);
        communityCollectAdapter = new CommunityCollectAdapter(this, communityList, this);
        communityCollectAdapter.setItemClickListener(this);
        pull_refresh_expert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the pull-to-refresh list run one ahead of expertList, so one is
                // subtracted. For example, the first expert row arrives as position 1 and reads
                // index 0.
                ExpertListBean expertListBean = expertList.get(position - 1);
                Intent intent = new Intent(CollectActivity.this, ExpertActivity.class);
                intent.putExtra("id", expertListBean.getId());
                startActivity(intent);
            }
        });
        pull_refresh_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same one-row offset applies here: position 1 maps to houseList index 0.
                HouseListBean houseListBean = houseList.get(position - 1);
                Intent intent = new Intent(CollectActivity.this, HouseActivity.class);
                intent.putExtra("id", houseListBean.getId());
                startActivity(intent);
            }
        });

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the final item showing. For
                // example, with 10 items the last visible position must be 9, because 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == communityCollectAdapter
                        .getItemCount()) {
                    loadMoreCommunity();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll, so the idle check above sees the position from the
                // latest movement.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    private void initTitle() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("关注/收藏");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Each presenter gets this activity as its view and reports results back through the
        // moreData callbacks.
        favoritesPresenter = new FavoritesPresenter(this);
        followPresenter = new FollowPresenter(this);
        pull_refresh_expert.setAdapter(expertCollectAdapter);
        pull_refresh_house.setAdapter(houseCollectAdapter);
        recycleView.setAdapter(communityCollectAdapter);
        // RadioButton.setChecked only fires onCheckedChanged when the state actually changes. If
        // the expert tab was already checked, no callback runs, so the first expert page is
        // requested directly.
        boolean expertAlreadyChecked = rb_expert.isChecked();
        rb_expert.setChecked(true);
        // The community counter starts at 0, so the first community request made later asks for
        // page 1.
        page = 0;
        if (expertAlreadyChecked) {
            loadMoreExpert();
        }
    }

    /**
     * Each loader shows the progress indicator, advances its counter and asks the presenter for
     * that page. The matching moreData callback dismisses the indicator.
     */
    private void loadMoreCommunity() {
        showLoading();
        ++page;
        favoritesPresenter.loadMoreDataCom(getUserBean().getUserId(), page);
    }

    private void loadMoreExpert() {
        showLoading();
        ++expertpage;
        followPresenter.loadMoreData(getUserBean().getUserId(), expertpage);
    }

    private void loadMoreHouse() {
        showLoading();
        ++housepage;
        favoritesPresenter.loadMoreDataHouse(getUserBean().getUserId(), housepage);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    /**
     * 社区
     *
     * @param baseBeen
     */
    @Override
    public void moreDataCommunity(List<CommunityNewListBean> baseBeen) {
        // Page 1 means a fresh load after a tab switch or refresh, so earlier rows are discarded
        // before the new ones are appended.
        if (page == 1) {
            communityList.clear();
        }
        // An empty page stops automatic loading so the grid does not keep requesting past the end.
        // Any non-empty page turns it back on.
        if (baseBeen.size() == 0) {
            recycleView.setAutoLoadMoreEnable(false);
        } else {
            recycleView.setAutoLoadMoreEnable(true);
        }

        communityList.addAll(baseBeen);
        // The tip checks the whole list, not just this page. An empty later page therefore leaves
        // earlier rows visible and the tip hidden.
        if (communityList.size() == 0) {
            tv_tip_community.setVisibility(View.VISIBLE);
        } else {
            tv_tip_community.setVisibility(View.GONE);
        }
        communityCollectAdapter.notifyDataSetChanged();
        // Clears the grid's loading flag so the next load-more can be triggered.
        recycleView.setLoadingMore(false);
        dismissLoading();
    }

    /**
     * 专家
     *
     * @param baseBeen
     */
    @Override
    public void moreDataList(List<ExpertListBean> baseBeen) {
        // Page 1 replaces the expert list, while later pages append to it.
        if (expertpage == 1) {
            expertList.clear();
        }
        // Ends the pull animation from either edge before the mode is adjusted.
        pull_refresh_expert.onRefreshComplete();
        if (baseBeen.size() == 0) {
            // An empty page turns off pull-up only, so pull-down can still reload; a non-empty
            // page sets BOTH again.
            pull_refresh_expert.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_expert.setMode(PullToRefreshBase.Mode.BOTH);
        }

        expertList.addAll(baseBeen);
        if (expertList.size() == 0) {
            tv_tip_expert.setVisibility(View.VISIBLE);
        } else {
            tv_tip_expert.setVisibility(View.GONE);
        }
        expertCollectAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    /**
     * 房源
     *
     * @param baseBeen
     */
    @Override
    public void moreDataHouse(List<HouseListBean> baseBeen) {

        // Mirrors the expert callback for houses. Page 1 replaces the list, an empty page leaves
        // only pull-down enabled, and the tip shows when no houses remain.
        if (housepage == 1) {
            houseList.clear();
        }
        pull_refresh_house.onRefreshComplete();
        if (baseBeen.size() == 0) {
            pull_refresh_house.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pull_refresh_house.setMode(PullToRefreshBase.Mode.BOTH);
        }

        houseList.addAll(baseBeen);
        if (houseList.size() == 0) {
            tv_tip_house.setVisibility(View.VISIBLE);
        } else {
            tv_tip_house.setVisibility(View.GONE);
        }
        houseCollectAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    /**
     * Handles the remove action from the expert and house adapters, telling them apart by
     * reference. The position is a direct list index here, with no header offset. The entry is
     * dropped locally right after the presenter call, without waiting for its result.
     */
    @Override
    public void onItemClick(Adapter adapter, int position) {
        if (adapter == expertCollectAdapter) {
            followPresenter.follow(expertList.get(position).getId(), false);
            expertList.remove(position);
            expertCollectAdapter.notifyDataSetChanged();
            if (expertCollectAdapter.getCount() == 0) {
                tv_tip_expert.setVisibility(View.VISIBLE);
            } else {
                tv_tip_expert.setVisibility(View.GONE);
            }
        } else if (adapter == houseCollectAdapter) {
            // Calls favor with type 1 and false for a house. The community removal below uses type
            // 3.
            favoritesPresenter.favor(1, houseList.get(position).getId(), false);
            houseList.remove(position);
            houseCollectAdapter.notifyDataSetChanged();
            if (houseCollectAdapter.getCount() == 0) {
                tv_tip_house.setVisibility(View.VISIBLE);
            } else {
                tv_tip_house.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        id = getUserBean().getUserId();
        // Pull-down resets the tab's counter so the load requests page 1 and the callback rebuilds
        // the list.
        if (refreshView == pull_refresh_expert) {
            expertpage = 0;
            loadMoreExpert();
        } else if (refreshView == pull_refresh_house) {
            housepage = 0;
            loadMoreHouse();
        }
    }

    /**
     * 上拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        id = getUserBean().getUserId();
        // Pull-up keeps the counter, so the loader asks for the following page.
        if (refreshView == pull_refresh_expert) {
            loadMoreExpert();
        } else if (refreshView == pull_refresh_house) {
            loadMoreHouse();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Shows only the selected tab's frame and restarts that tab from page 1. Because of this,
        // every switch back to a tab reloads its data.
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
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        // RecyclerView positions need no offset, so the index is used directly to open the post's
        // detail screen.
        if (adapter == communityCollectAdapter) {
            CommunityNewListBean communityNewListBean = communityList.get(position);
            Intent intent = new Intent(CollectActivity.this, CommunityActivity.class);
            intent.putExtra("id", communityNewListBean.getId());
            startActivity(intent);
        }
    }

    /**
     * This and the next three recycler callbacks exist for the listener interface and take no
     * action here.
     */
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
        recycleView.setAutoLoadMoreEnable(true);
        id = getUserBean().getUserId();
        loadMoreCommunity();

    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        if (adapter == communityCollectAdapter) {
            favoritesPresenter.favor(3, communityList.get(position).getId(), false);
            communityList.remove(position);
            communityCollectAdapter.notifyDataSetChanged();
            if (communityCollectAdapter.getItemCount() == 0) {
                tv_tip_community.setVisibility(View.VISIBLE);
            } else {
                tv_tip_community.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The reload is delayed 2000 ms and carried out in MyHandler.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    /**
     * This is a static nested class, so it reaches the activity only through getEntity, using the
     * reference passed to the constructor.
     */
    private static class MyHandler extends BaseHandler<CollectActivity> {

        public MyHandler(CollectActivity collectActivity) {
            super(collectActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Restarts the community tab from page 1. The swipe spinner is stopped right
                    // after the request is sent, not when its results arrive.
                    getEntity().page = 0;
                    getEntity().loadMoreCommunity();
                    getEntity().mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    }

}
