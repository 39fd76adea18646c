/*
 * Shows the signed-in user's favorite house listings in a pull-to-refresh list and lets the user
 * pick one to hand back to the calling screen. initData builds the adapter over houseBeen and
 * calls loadmore2, which bumps page2 and asks the presenter for that page; the presenter answers
 * through moreDataHouse, which replaces the list on page 1 and appends on later pages. Pull-down
 * resets page2 before loading so the list restarts from page 1, while pull-up simply asks for the
 * next page. Tapping an item makes it the only checked entry and stores an OK result built from
 * it; the right title button then finishes the screen with that result.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavik.zhaimao.adapter.FavoriteListingsAdapter;
import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.mvp.presenter.FavoritesPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IFavoritesPresenter;
import com.jalsavik.zhaimao.mvp.view.IFavoritesView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListingsActivity extends BaseActivity
        implements View.OnClickListener, IFavoritesView,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, OnItemClickListener {
    private PullToRefreshListView listView2;
    private List<CommunityNewListBean> communityBeen;
    private List<HouseListBean> houseBeen;
    private IFavoritesPresenter presenter;
    /**
     * Number of the last page requested; it starts at 0, so the first loadmore2 asks for page 1.
     */
    private int page2;
    private FavoriteListingsAdapter adapter2;


    @Override
    public Object getContentResView() {
        return R.layout.activity_favorite_listings;
    }

    @Override
    public void initView() {
        initTitleBar();
        listView2 = (PullToRefreshListView) findView(R.id.pull_refresh_list2);
        listView2.setOnRefreshListener(this);
        listView2.setOnItemClickListener(this);
        // BOTH enables the pull-down gesture (reload) and the pull-up gesture (next page)
        // together.
        listView2.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tv);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setTextColor(getResources().getColor(R.color.color_app_main));
        btnBack.setText("取消");
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("我的收藏的房源");
        titleText.setVisibility(View.VISIBLE);

        TextView btnRight = (TextView) findView(R.id.top_right_tv);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setTextColor(getResources().getColor(R.color.color_app_main));
        btnRight.setText("确定");
        btnRight.setOnClickListener(this);
    }
    @Override
    public void initData() {
        communityBeen = new ArrayList<>();
        houseBeen = new ArrayList<>();
        adapter2 = new FavoriteListingsAdapter(this, houseBeen);
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(this);
        presenter = new FavoritesPresenter(this);
        adapter2.setItemClickListener(this);
        loadmore2();
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_tv:
                onBackPressed();
                break;

            case R.id.top_right_tv:
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back, from the system or the left title button, replaces any earlier pick with result
        // code -100. It is set before super.onBackPressed so it is in place when the activity
        // finishes.
        setResult(-100);
        super.onBackPressed();
    }

    //============================获取网络数据 显示数据====================
    private void loadmore2() {
        showLoading();
        // Incremented before the request, so moreDataHouse can check which page it is answering:
        // after initData or a pull-down this is 1, then 2, 3 and so on.
        page2++;
        presenter.loadMoreDataHouse(getUserBean().getUserId(), page2);
    }

    @Override
    public void moreDataCommunity(List<CommunityNewListBean> baseBeen) {
    }

    @Override
    public void moreDataHouse(List<HouseListBean> baseBeen) {
        // Clearing only for page 1 makes a pull-down replace the shown list, while later pages are
        // appended to it.
        if (page2 == 1) houseBeen.clear();
        // Stops the refresh indicator whichever gesture started the load.
        listView2.onRefreshComplete();
        // An empty page turns off pull-up only, so pull-down can still reload; a non-empty page
        // sets BOTH again.
        if (baseBeen.size() == 0) listView2.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else listView2.setMode(PullToRefreshBase.Mode.BOTH);
        houseBeen.addAll(baseBeen);
        adapter2.notifyDataSetChanged();
        dismissLoading();
    }
    //=========================ListView事件======================
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset to 0 because loadmore2 increments before requesting, so the reload asks for page
        // 1.
        page2 = 0;
        loadmore2();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the list with id pull_refresh_list2 loads another page on pull-up.
        switch (refreshView.getId()) {
            case R.id.pull_refresh_list2:
                loadmore2();
                break;
        }
    }
    @Override
    public void onItemClick(Adapter adapter, int position) {
        HouseListBean entity = houseBeen.get(position);
        // Every item is unchecked first, so after a tap exactly the tapped row is checked.
        for (int i=0; i<houseBeen.size();i++){
            houseBeen.get(i).setCheck(false);
        }
        houseBeen.get(position).setCheck(true);

        // Builds the result as a hand-assembled JSON object string with the listing's image URL,
        // id and title, its area followed by a square-metre unit, and its total price followed by
        // a price unit.
        String send = "{\"type\":\"txt\",\"imgUrl\":\"" + entity.getImgUrl() + "\",\"id\":\"" +
                entity.getId() + "\",\"title\":\"" + entity.getTitle()
                + "\",\"commission\":\"面积" + entity.getAcreage() + " ㎡\",\"ok\":\"!@!@zgspdyd!@!@\",\"price\":\"总房款：" + entity.getPrice() + " 万" + "\"}";
        Intent data = new Intent();
        data.putExtra("data", send);
        // The result is set but the activity stays open; a later tap overwrites it, and the right
        // title button's finish() returns the latest one.
        setResult(RESULT_OK, data);
        // Redraws the rows so the new check state is visible.
        adapter2.notifyDataSetChanged();
    }
}
