/*
 * Declares one paged loader taking an int filter and a page number, reporting T through a
 * Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IManageSchedulesModel<T> {
    void loadMore(int typeParam, int currentPage, Callback<T> callback);
}
