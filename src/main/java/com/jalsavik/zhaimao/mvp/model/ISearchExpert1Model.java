/*
 * Declares a paged search by city, position, area id and a text parameter, reporting T through a
 * Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ISearchExpert1Model<T> {
    void search(int cityId, int currentPosition, int currentPage,int areaId,String param, Callback<T> callback);
}
