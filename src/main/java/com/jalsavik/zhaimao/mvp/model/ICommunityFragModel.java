/*
 * Pages communities by type near a latitude and longitude.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ICommunityFragModel<T> {
    void loadMoreData(int id, int type, int startPage, double lat, double lng, Callback<T> callback);
}
