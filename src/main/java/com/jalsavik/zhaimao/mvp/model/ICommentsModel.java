/*
 * Loads one page of comments, result typed T.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ICommentsModel<T> {
    void loadMoreData(int id, int currentPage, Callback<T> callback);
}
