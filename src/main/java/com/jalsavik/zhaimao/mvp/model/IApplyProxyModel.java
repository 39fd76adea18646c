/*
 * Submits a proxy application; the result type is T.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IApplyProxyModel<T> {
    void submit(String name, String phone, int id, String proxyId, String labels, Callback<T> callback);
}
