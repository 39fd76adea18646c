/*
 * Implemented by FollowModel for paging followed entries.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IFollowModel<T> {
    void loadMoreData(int id, int currentPage, Callback<T> callback);
}
