/*
 * Presenter contract for a community screen: load its details by id, and add or remove it from
 * favourites.
 */
package com.jalsavik.zhaimao.find.presenter;

/**
 * 小区详情和收藏（InfoPresenter 实现）
 */
public interface CommunityPresenter2 {

    /** Adds the item of the given favourite type (3 a community) to the favourites. */
    void favorite(int type, int id);

    /** Removes the item of the given favourite type from the favourites. */
    void unfavorite(int type, int id);

    void loadDetail(int id);
}
