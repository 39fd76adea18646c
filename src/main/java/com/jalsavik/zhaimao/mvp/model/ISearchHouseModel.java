/*
 * Declares a city-scoped, paged search with a position and a text parameter, reporting T through a
 * Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ISearchHouseModel<T> {
    void search(int cityId, int currentPosition, int currentPage, String param, Callback<T> callback);
}
