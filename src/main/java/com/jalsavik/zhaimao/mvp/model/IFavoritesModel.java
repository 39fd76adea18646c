/*
 * Implemented by FavoritesModel for paging favorite communities and houses; the page parameter
 * here is startPage, the implementation's currentPage.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

public interface IFavoritesModel {
    void loadMoreDataCom(int id, int startPage, Callback<List<CommunityNewListBean>> callback);

    void loadMoreDataHouse(int id, int startPage, Callback<List<HouseListBean>> callback);
}
