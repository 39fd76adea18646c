/*
 * Declares a paged search combining type, city, a latitude/longitude point with an int radius and
 * a keyword, reporting T through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ISearchExpertModel<T> {
    void search(int type, int currentPage, int cityId, double latitude, double longitude, int radius, String keyword, Callback<T> callback);
}
