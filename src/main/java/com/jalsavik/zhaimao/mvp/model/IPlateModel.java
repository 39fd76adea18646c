/*
 * Declares one city-scoped, paged loader whose result of type T is delivered to a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IPlateModel<T> {
    void loadMoreData(int cityId,int currentPage,Callback<T> callback);
}
