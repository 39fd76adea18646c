/*
 * Loads entrust records by user id and type.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IEntrustListModel<T> {
    void setEntrustList(int id, int type, Callback<T> callback);
}
