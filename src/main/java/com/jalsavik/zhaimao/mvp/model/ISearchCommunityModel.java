/*
 * Declares a city-scoped, paged search with a position and a free-text parameter, reporting T
 * through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ISearchCommunityModel<T> {
    void loadMoreData(int cityId,int currentPosition,int currentPage,String param, Callback<T> callback);
}
