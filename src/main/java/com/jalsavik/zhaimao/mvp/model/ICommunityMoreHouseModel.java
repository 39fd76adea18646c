/*
 * Pages a community's houses with list-or-map, type and status switches.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ICommunityMoreHouseModel<T> {
    void loadMoreData(int id, int listOrMap, int startPage, int type, int status, Callback<T> callback);
}
