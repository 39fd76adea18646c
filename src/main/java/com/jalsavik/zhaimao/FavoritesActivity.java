/*
 * Declares a favorites screen that takes the favorites-view, pull-to-refresh, tab-switch and
 * item-click callbacks, but every method body here is empty and the layout method returns null, so
 * no layout, data or event handling is defined in this class.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.listener.OnItemClickListener;
import com.jalsavik.zhaimao.mvp.view.IFavoritesView;
import com.zaltelio.android.module.widget.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Implements IFavoritesView, yet no presenter is created here, so nothing calls moreDataCommunity
 * or moreDataHouse on this screen.
 */
public class FavoritesActivity extends BaseActivity implements View.OnClickListener, IFavoritesView,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        TabLayout.OnTabSwitchChangeListener,OnItemClickListener {


    @Override
    public Object getContentResView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(Adapter adapter, int position) {

    }

    @Override
    public void moreDataCommunity(List<CommunityNewListBean> baseBeen) {

    }

    @Override
    public void moreDataHouse(List<HouseListBean> baseBeen) {

    }


    @Override
    public void onSwitchChanged(View view, int position) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
