/*
 * Loads a community's detail and a List<String> of nearby data, and adds or cancels the community
 * as a favorite.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

public interface ICommunityModel<T> {
    void getData(int id, Callback<T> callback);

    void getCommunityNearby(int areaId, int communityId, Callback<List<String>> callback);

    void favoritesCancel(int id, int communityId, Callback<String> callback);

    void favoritesAdd(int id, int communityId, Callback<String> callback);
}
