/*
 * Declares a paged search by position and text parameter, reporting T through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ISearchModel<T> {
    void search(int currentPosition, int currentPage, String param, Callback<T> callback);
}
