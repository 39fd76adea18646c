/*
 * Pages experts in a community, filtered by name.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IExpertErSModel<T> {
    void loadMoreData(int id, int communityId, int startPage, String name, Callback<T> callback);
}
