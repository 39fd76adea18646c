/*
 * Declares a city-scoped, paged loader filtered by a date-type string, reporting T through a
 * Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IRecentModel<T> {
    void loadMoreData(int cityId,String dateType, int currentPage, Callback<T> callback);
}
