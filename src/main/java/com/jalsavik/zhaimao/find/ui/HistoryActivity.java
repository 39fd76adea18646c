/*
 * Shows the user's browsing history in three tabs (experts, communities and houses), each with its
 * own paged list, adapter and page counter. A radio group picks which list container is visible
 * and restarts that tab at page one. Pull-to-refresh does the same for the pulled list, while
 * load-more asks for the next page. Each load shows a progress dialog, advances the counter and
 * calls the presenter, which answers through showExperts, showCommunities or showHouses, or
 * through onError2, which rolls back the current tab's counter. Tapping an item opens its detail
 * screen with the entry's id.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.CommunityListAdapter;
import com.jalsavik.zhaimao.find.adapter.ExpertCardAdapter;
import com.jalsavik.zhaimao.find.adapter.HouseGridAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.presenter.HistoryPresenter;
import com.jalsavik.zhaimao.find.mvp.view.HistoryView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseItemDecoration;
import com.jalsavik.zhaimao.find.pro.search.GridSpacingDecoration;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.MeRecyclerView;
import com.zm.android.loadrecyclerview.LoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's view, the tab listener, the click target for the back button and all
 * three adapters, and the load listener for all three recyclers.
 */
public class HistoryActivity extends BaseActivity<HistoryPresenter> implements View.OnClickListener, HistoryView, RadioGroup.OnCheckedChangeListener, OnItemClickListener, LoadListener {

    private RadioGroup tabGroup;

    /**
     * Each counter holds the number of the page most recently requested for its tab; 0 means none
     * yet, so the next load asks for page 1.
     */
    private int communityPage;
    private int expertPage;
    private int housePage;
    private int userId;

    private MeRecyclerView communityRecycler;
    private MeRecyclerView expertRecycler;
    private MeRecyclerView houseRecycler;
    private FrameLayout communityLayout;
    private FrameLayout expertLayout;
    private FrameLayout houseLayout;

    /**
     * These lists are handed to the adapters in initView, so the show methods change the same
     * instances the adapters render.
     */
    private List<ProjectBean> communities;
    private List<ExpertListBean> experts;
    private List<HouseListBean> houses;

    private CommunityListAdapter communityAdapter;
    private ExpertCardAdapter expertAdapter;
    private HouseGridAdapter houseAdapter;

    /**
     * Set up in initView over the container layout; the show methods and onError2 check it for
     * null before use.
     */
    private StateView stateView;
    // 1: experts, 2: communities, 3: houses
    private int currentTab = 1;

    /**
     * The back container's clicks go to onClick, which finishes the activity.
     */
    private void initTitleBar() {
        FrameLayout backBtn = (FrameLayout) findView(R.id.action_back);
        backBtn.setOnClickListener(this);
        ImageView navigationBack = (ImageView) findView(R.id.action_back_icon);
        navigationBack.setBackgroundResource(R.drawable.search_title_back);
        navigationBack.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) findView(R.id.action_title);
        titleView.setText("历史足迹");
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter gets this activity as its view, so its results arrive in the show methods and
     * onError2.
     */
    @Override
    public HistoryPresenter createPresenter() {
        return new HistoryPresenter(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    /**
     * The parent's error handling runs first, then the page counter and retry view are adjusted.
     */
    @Override
    public void onError2(int requestCode, String errorMsg) {
        super.onError2(requestCode, errorMsg);

        // Step back the page counter of the current tab so the failed page is requested again.
        if (currentTab == 1 && expertPage > 0) {
            expertPage -= 1;
        } else if (currentTab == 2 && communityPage > 0) {
            communityPage -= 1;
        } else if (currentTab == 3 && housePage > 0) {
            housePage -= 1;
        }

        // The retry view appears only when the device is offline; other errors leave the state
        // view as it was.
        if (!isNetworkAvailable(this)) {
            if (stateView != null) {
                stateView.showRetry();
            }
        }
    }

    @Override
    public void initView() {
        initTitleBar();

        //state view init
        FrameLayout container = (FrameLayout) findView(R.id.container);
        stateView = StateView.inject(container);
        stateView.setRetryResource(R.layout.state_viewfail_with_btn);
        // Retry resets the current tab's counter to 0, so the load requests page 1 and the show
        // method clears the old entries before adding new ones.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                //初始化列表
                if (currentTab == 1) {
                    expertPage = 0;
                    loadExperts();
                } else if (currentTab == 2) {
                    communityPage = 0;
                    loadCommunities();
                } else if (currentTab == 3) {
                    housePage = 0;
                    loadHouses();
                }
            }
        });

        tabGroup = (RadioGroup) findView(R.id.radio_group);
        RadioButton expertTab = (RadioButton) findView(R.id.radio_expert);

        communityRecycler = (MeRecyclerView) findView(R.id.rv_horList);
        expertRecycler = (MeRecyclerView) findView(R.id.rv_vertList);
        houseRecycler = (MeRecyclerView) findView(R.id.rv_gridList);
        communityLayout = (FrameLayout) findView(R.id.list_community);
        expertLayout = (FrameLayout) findView(R.id.list_expert);
        houseLayout = (FrameLayout) findView(R.id.list_house);

        communities = new ArrayList<>();
        experts = new ArrayList<>();
        houses = new ArrayList<>();

        // The adapters get the list instances created just above; replacing those lists later
        // would cut the adapters off from updates.
        communityAdapter = new CommunityListAdapter(this, communities);

        expertAdapter = new ExpertCardAdapter(this, experts, permissionHelper);

        houseAdapter = new HouseGridAdapter(this, houses, -1);

        // All three recyclers report to this activity, so onPullRefresh and onLoadMore compare the
        // recycler by identity to find the tab.
        expertRecycler.setLoadListener(this);
        expertRecycler.setLayoutManager(new LinearLayoutManager(this));
        expertRecycler.addItemDecoration(new HouseItemDecoration(this));

        houseRecycler.setLoadListener(this);
        houseRecycler.setLayoutManager(new LinearLayoutManager(this));
        houseRecycler.addItemDecoration(new HouseItemDecoration(this));

        tabGroup.setOnCheckedChangeListener(this);

        // Two spans, vertical orientation, not reversed.
        communityRecycler.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        communityRecycler.addItemDecoration(new GridSpacingDecoration(this));
        communityRecycler.setLoadListener(this);

        // Clicks from every adapter end in onItemClick2, which branches on the clicked item's
        // type.
        expertAdapter.setItemListener(this);
        houseAdapter.setItemListener(this);
        communityAdapter.setItemListener(this);
    }

    /**
     * Only the experts tab is loaded at start, matching the initial currentTab of 1; the other
     * tabs load when first selected.
     */
    @Override
    public void initData() {
        // userId is read again before every request path, so a change of the logged-in user
        // applies to the next load.
        userId = getUserBean().getUserId();
        expertPage = 0;
        loadExperts();

        // Adapters are attached after the first request is issued; the list shows data once
        // showExperts notifies the adapter.
        communityRecycler.setAdapter(communityAdapter);
        expertRecycler.setAdapter(expertAdapter);
        houseRecycler.setAdapter(houseAdapter);
    }

    /**
     * Each branch shows one container and hides the other two, reads the user id, and sets the
     * counter to 0 so the load asks for page 1. It then records currentTab, which onError2 and
     * retry use to pick the tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        switch (checkedId) {
            case R.id.radio_community:
                communityLayout.setVisibility(View.VISIBLE);
                expertLayout.setVisibility(View.GONE);
                houseLayout.setVisibility(View.GONE);
                userId = getUserBean().getUserId();
                communityPage = 0;
                loadCommunities();
                currentTab = 2;
                StatHelper.logEvent(this, "community_cell", "我-历史足迹");
                break;
            case R.id.radio_expert:
                communityLayout.setVisibility(View.GONE);
                expertLayout.setVisibility(View.VISIBLE);
                houseLayout.setVisibility(View.GONE);
                userId = getUserBean().getUserId();
                expertPage = 0;
                loadExperts();
                currentTab = 1;
                StatHelper.logEvent(this, "expert_cell", "我-历史足迹");
                break;
            case R.id.radio_house:
                communityLayout.setVisibility(View.GONE);
                expertLayout.setVisibility(View.GONE);
                houseLayout.setVisibility(View.VISIBLE);
                userId = getUserBean().getUserId();
                housePage = 0;
                loadHouses();
                currentTab = 3;
                StatHelper.logEvent(this, "house_cell", "我-历史足迹");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.action_back) {
            finish();
        }
    }

    /**
     * Every branch passes the entry's id under the "id" extra. The community branch reads the
     * entry from the community list by position instead of casting the item.
     */
    @Override
    public void onItemClick2(Object item, int position) {

        if (item instanceof ProjectBean) {
            ProjectBean info = communities.get(position);
            Intent intent = new Intent(this, CommunityActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
        }

        if (item instanceof ExpertListBean) {
            ExpertListBean info = (ExpertListBean) item;
            Intent intent = new Intent(this, ExpertActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);

            // Only expert taps are logged here, with the expert's name as an event property.
            Map<String, String> props = new HashMap<>();
            props.put("邻里名称", info.getName());
            StatHelper.logEventWithMap(this, "expert_cell", "历史的邻里主页", props);
        }

        if (item instanceof HouseListBean) {
            HouseListBean info = (HouseListBean) item;

            Intent intent = new Intent(this, HouseActivity.class);
            intent.putExtra("id", info.getId());
            startActivity(intent);
        }
    }

    /**
     * Resetting the counter to 0 makes the following load request page 1, so the show method
     * replaces the list instead of appending.
     */
    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recycler) {
        userId = getUserBean().getUserId();
        if (recycler == houseRecycler) {
            housePage = 0;
            loadHouses();
        }

        if (recycler == expertRecycler) {
            expertPage = 0;
            loadExperts();
        }

        if (recycler == communityRecycler) {
            communityPage = 0;
            loadCommunities();
        }
    }

    /**
     * The counter is not reset, so each load asks for the page after the last one requested.
     * Example: with housePage at 2, the load asks for page 3.
     */
    @Override
    public void onLoadMore(@NotNull MeRecyclerView recycler) {
        userId = getUserBean().getUserId();
        if (recycler == houseRecycler) {
            loadHouses();
        }

        if (recycler == expertRecycler) {
            loadExperts();
        }

        if (recycler == communityRecycler) {
            loadCommunities();
        }
    }

    /**
     * The counter is raised before the request, so while it is in flight the counter already names
     * that page; showHouses compares it to 1 to decide whether to clear, and onError2 lowers it if
     * the request fails.
     */
    private void loadHouses() {
        showProgressDialog();
        housePage += 1;
        getPresenter().loadHouseHistory(userId, housePage);
    }

    /**
     * Same pattern as loadHouses, for the experts tab.
     */
    private void loadExperts() {
        showProgressDialog();
        expertPage += 1;
        getPresenter().loadExpertHistory(userId, expertPage);
    }

    /**
     * Same pattern as loadHouses, for the communities tab.
     */
    private void loadCommunities() {
        showProgressDialog();
        communityPage += 1;
        getPresenter().loadCommunityHistory(userId, communityPage);
    }

    /**
     * Any successful page switches the state view back to content, which hides a retry view shown
     * after an earlier failure.
     */
    @Override
    public void showHouses(List<HouseListBean> data) {
        if (stateView != null) {
            stateView.showContent();
        }

        // Page 1 replaces the list, and later pages are appended after the existing entries.
        if (housePage == 1) {
            houses.clear();
        }

        houses.addAll(data);

        // The recycler is told which page arrived and whether it came back empty.
        houseRecycler.onPageLoaded(housePage, data.size() == 0);

        houseAdapter.notifyDataSetChanged();
        // The progress dialog shown by loadHouses closes only after the list and adapter are
        // updated.
        dismissProgressDialog();
    }

    /**
     * Same flow as showHouses, using the community list and its page counter.
     */
    @Override
    public void showCommunities(List<ProjectBean> data) {
        if (stateView != null) {
            stateView.showContent();
        }

        if (communityPage == 1) {
            communities.clear();
        }

        communities.addAll(data);

        communityRecycler.onPageLoaded(communityPage, data.size() == 0);

        communityAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    /**
     * Same flow as showHouses, using the expert list and its page counter.
     */
    @Override
    public void showExperts(List<ExpertListBean> data) {
        if (stateView != null) {
            stateView.showContent();
        }

        if (expertPage == 1) {
            experts.clear();
        }

        experts.addAll(data);

        expertRecycler.onPageLoaded(expertPage, data.size() == 0);

        expertAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }
}
