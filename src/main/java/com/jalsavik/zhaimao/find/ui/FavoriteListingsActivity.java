/*
 * Shows the signed-in user's favorite listings in a pull-to-refresh list, page by page, and lets
 * the user pick one to send back to the caller. loadFavorites advances the page counter and asks
 * CollectPresenter for that page; showHouses receives the result and onError2 switches to a retry
 * view. Pull-down and retry reset the counter to 0 so the next request is page 1, while pull-up
 * keeps counting. Picking an item stores a result Intent but does not close the screen.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.adapter.PriceTagAdapter;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnAdapterItemClickListener;
import com.jalsavik.zhaimao.find.presenter.CollectPresenter;
import com.jalsavik.zhaimao.find.mvp.view.CollectView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListingsActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<CollectPresenter>
        implements View.OnClickListener, CollectView,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, OnAdapterItemClickListener {

    private PullToRefreshListView listView;
    private PriceTagAdapter adapter;
    private List<HouseListBean> favorites;
    /**
     * Last page requested; 0 before any load, so the first call to loadFavorites asks for page 1.
     */
    private int page;
    private StateView stateView;

    private void setupTitleBar() {
        TextView textView = findView(R.id.tv_back);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
        textView.setText("");
        textView.setOnClickListener(this);
        textView = findView(R.id.tv_title);
        textView.setText("我收藏的房源");
        textView.setVisibility(View.VISIBLE);
        textView = findView(R.id.tv_right);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
        textView.setText("");
        textView.setOnClickListener(this);
    }

    /**
     * page is incremented before the request: after a reset to 0 the request is for page 1, and a
     * following pull-up asks for page 2.
     */
    private void loadFavorites() {
        showProgressDialog();
        page++;
        presenter.loadCollectList(getUserBean().getUserId(), page);
    }

    @Override
    public void showHouses(List<HouseListBean> listBeans) {
        if (stateView != null) {
            stateView.showContent();
        }
        // Only page 1 replaces the list contents; later pages are appended to what is already
        // there.
        if (page == 1) {
            favorites.clear();
        }
        listView.onRefreshComplete();
        // An empty page leaves only pull-down enabled, so the user cannot keep pulling up for
        // further empty pages; any non-empty page turns pull-up back on.
        if (listBeans.size() == 0) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        favorites.addAll(listBeans);
        adapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    @Override
    public void showCommunities(List<ProjectBean> projectBeanList) {

    }

    @Override
    public void showExperts(List<ExpertListBean> expertListBeanList) {

    }

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    public void initView() {
        setupTitleBar();
        // StateView is injected into the root FrameLayout to switch between the list and a retry
        // view; its retry resets page so loading restarts from page 1.
        stateView = StateView.inject((FrameLayout) findView(R.id.frameLayoutRoot));
        stateView.setRetryResource(R.layout.c_layout_retry);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                page = 0;
                loadFavorites();
            }
        });

        listView = (PullToRefreshListView) findView(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Clears every check flag before setting the tapped one, so at most one listing is checked.
     * The payload is JSON-style text with the type, the image URL followed directly by the listing
     * id, the title, and a commission line holding the area label, acreage and price text. It is
     * stored under "data" with RESULT_OK, but the activity stays open.
     */
    @Override
    public void onAdapterItemClick(Adapter adapter, int position) {
        // mark the chosen listing and hand it back to the caller as a message payload
        HouseListBean bean = favorites.get(position);
        for (int i = 0; i < favorites.size(); i++) {
            favorites.get(i).setCheck(false);
        }
        favorites.get(position).setCheck(true);
        String link = "{\"type\":\"txt\",\"imgUrl\":\"" + bean.getImgUrl() + "" + bean.getId() + "\"," +
                "\"title\":\"" + bean.getTitle() + "\",\"commission\":\"面积" + bean.getAcreage() + "" + bean.getPriceText()
                + " \"}";
        Intent intent = new Intent();
        intent.putExtra("data", link);
        setResult(RESULT_OK, intent);
        this.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError2(int errorCode, String errorMsg) {
        super.onError2(errorCode, errorMsg);
        if (stateView != null) {
            stateView.showRetry();
        }
    }

    @Override
    public void onBackPressed() {
        // Any back press, including tv_back, replaces the result with -100, even after a listing
        // was picked; only tv_right finishes while keeping RESULT_OK.
        setResult(-100);
        super.onBackPressed();
    }

    @Override
    public void initData() {
        List<HouseListBean> houseBeen = new ArrayList<>();
        // favorites is created before the first load because showHouses and onAdapterItemClick
        // both index into it.
        favorites = new ArrayList<>();
        adapter = new PriceTagAdapter(this, favorites);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Item taps reach onAdapterItemClick through this callback; the list's own onItemClick
        // does nothing.
        adapter.setCallback(this);
        loadFavorites();
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_activity_my_collect;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 0;
        loadFavorites();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the view with id listView loads more, and page is not reset, so the next page is
        // appended.
        switch (refreshView.getId()) {
            case R.id.listView:
                loadFavorites();
                break;
        }
    }
}
