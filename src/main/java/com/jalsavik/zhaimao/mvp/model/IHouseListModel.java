/*
 * Declares one city-scoped, paged loader whose result of type T is handed to a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IHouseListModel<T> {
    void moreData(int cityId,int currentPosition,int currentPage, Callback<T> callback);
}
