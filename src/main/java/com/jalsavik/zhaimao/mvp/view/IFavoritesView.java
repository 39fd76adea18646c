/*
 * Favorites view with separate paging callbacks for house items and for community items.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;

import java.util.List;

public interface IFavoritesView extends IView {
    void moreDataHouse(List<HouseListBean> list);

    void moreDataCommunity(List<CommunityNewListBean> list);
}
