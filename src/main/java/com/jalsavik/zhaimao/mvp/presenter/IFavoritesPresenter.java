/*
 * Declares paged loading of favorite houses and communities, and toggling a favorite by its ids.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IFavoritesPresenter {
    void loadMoreDataHouse(int type, int currentPage);

    void loadMoreDataCom(int type, int currentPage);

    void favor(int desId, int favorId, boolean cancelOrHou);
}
