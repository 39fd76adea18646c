/*
 * Declares loading a community and its nearby data, and adding or cancelling favorites.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ICommunityPresenter {
    void getData(int communityId);

    void getCommunityNearby(int communityId);

    void favoritesAdd(int typeId, int favoriteId);

    void favoritesCancel(int typeId, int favoriteId);
}
