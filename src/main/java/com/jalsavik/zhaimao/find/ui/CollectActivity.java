/*
 * Shows the signed-in user's followed experts, collected communities and collected houses as three
 * tabbed, paged lists. A radio group picks which panel is visible and restarts that tab's load
 * from page one. Pull-to-refresh, load-more and the retry view all lead into the same three load
 * methods, which advance a per-tab page counter and ask CollectPresenter for that page. The
 * presenter answers through the show methods, which replace or append to the list backing each
 * adapter. Tapping an item opens its detail screen, while cancelling a collect or follow goes
 * through CollectItemListener, which tells the presenter and drops the item locally.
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
import com.jalsavik.zhaimao.find.adapter.CommunityAdapter;
import com.jalsavik.zhaimao.find.adapter.ExpertSelectAdapter;
import com.jalsavik.zhaimao.find.adapter.HouseListAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.presenter.CollectPresenter;
import com.jalsavik.zhaimao.find.mvp.view.CollectView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseItemDecoration;
import com.jalsavik.zhaimao.find.pro.search.GridSpacingDecoration;
import com.stateview.StateView;
import com.zm.android.loadrecyclerview.LoadListener;
import com.zm.android.loadrecyclerview.MeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CollectActivity extends BaseActivity<CollectPresenter> implements View.OnClickListener, CollectView, OnItemClickListener, LoadListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;

    private RadioButton expertTab;

    private MeRecyclerView communityList;

    private FrameLayout communityPanel;

    private FrameLayout expertPanel;

    private FrameLayout housePanel;

    private MeRecyclerView expertList;

    private MeRecyclerView houseList;

    /**
     * Which tab is active: 1 for experts, 2 for communities, 3 for houses. It is set in
     * onCheckedChanged and read only by the retry handler. It starts at 1 to match the expert tab,
     * which initData checks first.
     */
    private int currentTab = 1;

    /**
     * These backing lists are created once in initView and handed to the adapters. They are
     * changed in place and never reassigned, so each adapter keeps working on the same list the
     * show methods fill.
     */
    private List<ProjectBean> communities;

    private List<ExpertListBean> experts;

    private List<HouseListBean> houses;

    /**
     * Builds the view a list shows when it has no data, using the shared no-data layout with the
     * given message.
     */
    private View createEmptyView(String emptyText) {
        View view = View.inflate(this, R.layout.include_no_data, null);
        TextView text = view.findViewById(R.id.no_data_text);
        text.setText(emptyText);
        return view;
    }

    /**
     * There is one page counter per tab (communityPage, expertPage, housePage). Zero means nothing
     * has been requested yet. The load methods pre-increment the counter, so a reset to 0 followed
     * by a load asks for page 1. The show methods treat page 1 as replacing the list rather than
     * appending to it.
     */
    private int communityPage;

    private int expertPage;

    /**
     * Handles cancel actions for all three adapters; plain item taps are wired to this activity in
     * initData instead.
     */
    private CollectItemListener collectListener;

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter(this);
    }

    private void setupTopBar() {
        FrameLayout backButton = findView(R.id.iv_header_back_btn);
        backButton.setOnClickListener(this);

        ImageView logo = findView(R.id.iv_header_logo);
        logo.setBackgroundResource(R.drawable.icon_back);
        logo.setVisibility(View.VISIBLE);

        TextView titleText = findView(R.id.tv_header_title);
        titleText.setText("关注/收藏");
        titleText.setVisibility(View.VISIBLE);
    }

    private int housePage;

    /**
     * Every load follows the same steps: show the progress dialog, advance the page, then request
     * that page for the current user. The matching show method dismisses the dialog.
     */
    private void loadCommunities() {
        showProgressDialog();
        communityPage++;
        getPresenter().loadCollectedCommunities(getUserBean().getUserId(), communityPage);
    }

    /**
     * The list that reached its end decides which tab fetches its next page. The counter is not
     * reset here, so the results are appended.
     */
    @Override
    public void onLoadMore(@NotNull MeRecyclerView recyclerView) {
        getUserBean().getUserId();
        if (recyclerView == communityList) {
            loadCommunities();
        }
        if (recyclerView == expertList) {
            loadExperts();
        }
        if (recyclerView == houseList) {
            loadHouses();
        }
    }


    private void loadExperts() {
        showProgressDialog();
        expertPage++;
        getPresenter().loadFollowedExperts(getUserBean().getUserId(), expertPage);
    }

    /**
     * Page 1 replaces the contents, so a refresh or tab switch doesn't stack old and new results;
     * later pages append. For example, a refresh resets expertPage to 0, loadExperts makes it 1,
     * and this call clears the old entries. A following load-more makes it 2 and adds to them.
     */
    @Override
    public void showExperts(List<ExpertListBean> expertListBeans) {
        if (stateView != null) {
            stateView.showContent();
        }
        if (expertPage == 1) {
            experts.clear();
        }
        experts.addAll(expertListBeans);
        // The list is told the page number and whether this page came back with no items.
        expertList.onPageLoaded(expertPage, expertListBeans.size() == 0);
        expertAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    private void loadHouses() {
        showProgressDialog();
        housePage++;
        getPresenter().loadCollectedHouses(getUserBean().getUserId(), housePage);
    }

    private StateView stateView;

    @Override
    public void initView() {
        setupTopBar();
        // The state view wraps the root view so a retry layout can take its place. Its retry
        // button uses currentTab to restart only the active tab from page 1.
        stateView = StateView.inject(findView(R.id.root_view));
        stateView.setRetryResource(R.layout.layout_retry);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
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
        communityList = findView(R.id.list_community);
        expertList = findView(R.id.list_expert);
        houseList = findView(R.id.list_house);

        communityPanel = findView(R.id.panel_list_community);

        expertPanel = findView(R.id.panel_expert);
        housePanel = findView(R.id.panel_list_house);

        tabGroup = findView(R.id.panel_collect_tab);
        expertTab = findView(R.id.radio_expert);

        RadioButton communityTab = findView(R.id.radio_community);
        RadioButton houseTab = findView(R.id.radio_house);
        tabGroup.setOnCheckedChangeListener(this);

        // The lists exist before the adapters are built, so each adapter holds the list that the
        // show methods and CollectItemListener later change.
        communities = new ArrayList<>();
        experts = new ArrayList<>();
        houses = new ArrayList<>();
        collectListener = new CollectItemListener();
        expertAdapter = new ExpertSelectAdapter(this, experts, permissionHelper);
        expertAdapter.setFilter(collectListener);
        houseAdapter = new HouseListAdapter(this, houses);
        houseAdapter.setOnHouseClickListener(collectListener);
        communityAdapter = new CommunityAdapter(this, communities);
        communityAdapter.setListener(collectListener);
        // Communities show as a two-column grid, experts as a one-column grid, and houses as a
        // plain vertical list.
        communityList.setLayoutManager(new GridLayoutManager(this, 2));
        communityList.setLoadListener(this);

        communityList.addItemDecoration(new GridSpacingDecoration(this));
        expertList.setLayoutManager(new GridLayoutManager(this, 1));
        expertList.setLoadListener(this);
        expertList.addItemDecoration(new HouseItemDecoration(this));
        houseList.setLayoutManager(new LinearLayoutManager(this));
        houseList.setLoadListener(this);
        houseList.addItemDecoration(new HouseItemDecoration(this));

        // Each list gets its own no-data message, shown when that list has nothing to display.
        communityList.setNoDataView(createEmptyView("暂时没有收藏的社区"));
        expertList.setNoDataView(createEmptyView("暂时没有收藏的邻里"));
        houseList.setNoDataView(createEmptyView("暂时没有收藏的房源"));

    }

    private HouseListAdapter houseAdapter;

    private ExpertSelectAdapter expertAdapter;

    // Removes an item from the collection when its collect/follow state is cancelled
    private class CollectItemListener implements OnItemClickListener {

        /**
         * The item's type only selects which list to change. The position must be a valid index
         * in that list. The work is posted to the UI thread because it mutates lists that back the
         * adapters.
         */
        @Override
        public void onItemClick2(final Object item, final int position) {
            // The id is read from the backing list at the same position before the removal. This
            // way the presenter is told about the item being dropped. The position must still
            // point at that item when this runnable runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (item instanceof ProjectBean) {
                        // The presenter's numeric first argument tells communities and houses
                        // apart (3 here, 1 for houses below). The last argument, false, is the new
                        // collect state.
                        getPresenter().changeCollect(3, communities.get(position).getId(), false);
                        communities.remove(position);
                        communityAdapter.notifyDataSetChanged();
                    }
                    if (item instanceof ExpertListBean) {
                        getPresenter().changeFollow(experts.get(position).getId(), false);
                        experts.remove(position);
                        expertAdapter.notifyDataSetChanged();
                    }
                    if (item instanceof HouseListBean) {
                        getPresenter().changeCollect(1, houses.get(position).getId(), false);
                        // House removal goes through the adapter's removeItem rather than through
                        // the activity's list.
                        houseAdapter.removeItem(position);
                        houseAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    private CommunityAdapter communityAdapter;

    /**
     * Item taps from all three adapters land here. Each type opens its detail screen with the item
     * id under the "id" extra. It also logs an analytics event carrying the item's name, or its
     * title for houses.
     */
    @Override
    public void onItemClick2(Object object, int position) {
        if (object instanceof ProjectBean) {
            ProjectBean community = (ProjectBean) object;
            Intent intent = new Intent(this, CommunityActivity.class);
            intent.putExtra("id", community.getId());
            startActivity(intent);
            Map<String, String> map = new HashMap<>();
            map.put("社区名称", community.getName());
            StatHelper.logEventWithMap(this, "community_cell", "收藏的社区主页", map);
        }
        if (object instanceof ExpertListBean) {
            ExpertListBean expert = (ExpertListBean) object;
            Intent intent = new Intent(this, ExpertActivity.class);
            intent.putExtra("id", expert.getId());
            startActivity(intent);
            Map<String, String> map = new HashMap<>();
            map.put("邻里名称", expert.getName());
            StatHelper.logEventWithMap(this, "expert_cell", "收藏的邻里主页", map);

        }
        if (object instanceof HouseListBean) {
            HouseListBean house = (HouseListBean) object;
            Intent intent = new Intent(this, HouseActivity.class);
            intent.putExtra("id", house.getId());
            startActivity(intent);
            Map<String, String> map = new HashMap<>();
            map.put("房源名称", house.getTitle());
            StatHelper.logEventWithMap(this, "house_cell", "收藏的房源主页", map);
        }
    }

    /**
     * The adapters are attached and their tap listeners pointed at this activity before any load,
     * so the first page has a list to land in. Checking the expert tab makes the expert panel the
     * starting one.
     */
    @Override
    public void initData() {
        expertList.setAdapter(expertAdapter);
        houseList.setAdapter(houseAdapter);
        communityList.setAdapter(communityAdapter);

        expertAdapter.setItemListener(this);
        houseAdapter.setItemListener(this);
        communityAdapter.setItemListener(this);
        expertTab.setChecked(true);
        communityPage = 0;
        loadExperts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_list;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_header_back_btn) {
            finish();
        }
    }

    /**
     * Uses the same rule as showExperts: page 1 clears communities, and later pages append to it.
     */
    @Override
    public void showCommunities(List<ProjectBean> projectBeanList) {
        if (stateView != null) {
            stateView.showContent();
        }
        if (communityPage == 1) {
            communities.clear();
        }
        communities.addAll(projectBeanList);
        communityList.onPageLoaded(communityPage, projectBeanList.size() == 0);
        communityAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    /**
     * After the base class handles the error, the retry view is shown only when the device has no
     * network. Other failures get only the base handling.
     */
    @Override
    public void onError2(int error, String errorMsg) {
        super.onError2(error, errorMsg);
        if (!isNetworkAvailable(this)) {
            if (stateView != null) {
                stateView.showRetry();
            }
        }
    }

    /**
     * Switching tabs shows one panel, hides the other two, and reloads that tab from page 1, so
     * returning to a tab always refetches it. currentTab is set after the load starts, and it
     * matters only for retry.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        switch (id) {
            case R.id.radio_expert:
                communityPanel.setVisibility(View.GONE);
                expertPanel.setVisibility(View.VISIBLE);
                housePanel.setVisibility(View.GONE);
                getUserBean().getUserId();
                expertPage = 0;
                loadExperts();
                currentTab = 1;
                StatHelper.logEvent(this, "expert_cell", "我-关注收藏");
                break;
            case R.id.radio_community:
                communityPanel.setVisibility(View.VISIBLE);
                expertPanel.setVisibility(View.GONE);
                housePanel.setVisibility(View.GONE);
                getUserBean().getUserId();
                communityPage = 0;
                loadCommunities();
                currentTab = 2;
                StatHelper.logEvent(this, "community_cell", "我-关注收藏");
                break;
            case R.id.radio_house:
                communityPanel.setVisibility(View.GONE);
                expertPanel.setVisibility(View.GONE);
                housePanel.setVisibility(View.VISIBLE);

                getUserBean().getUserId();
                housePage = 0;
                loadHouses();
                currentTab = 3;
                StatHelper.logEvent(this, "house_cell", "我-关注收藏");
                break;
        }
    }

    /**
     * A pull resets only the pulled list's counter, then loads its first page.
     */
    @Override
    public void onPullRefresh(@NotNull MeRecyclerView recyclerView) {
        getUserBean().getUserId();
        if (recyclerView == communityList) {
            communityPage = 0;
            loadCommunities();
        }
        if (recyclerView == expertList) {
            expertPage = 0;
            loadExperts();
        }
        if (recyclerView == houseList) {
            housePage = 0;
            loadHouses();
        }
    }

    /**
     * Uses the same rule for houses: page 1 replaces the list and later pages append. The progress
     * dialog started by loadHouses is dismissed here.
     */
    @Override
    public void showHouses(List<HouseListBean> houseListBeanList) {
        if (stateView != null) {
            stateView.showContent();
        }
        if (housePage == 1) {
            houses.clear();
        }
        houses.addAll(houseListBeanList);
        houseList.onPageLoaded(housePage, houseListBeanList.size() == 0);
        houseAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

}
