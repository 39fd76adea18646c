/*
 * Declares one paged loader taking a position and a page number, reporting T through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ITopListModel<T> {
    void loadMoreDate(int currentPosition,int currentPage, Callback<T> callback);
}
