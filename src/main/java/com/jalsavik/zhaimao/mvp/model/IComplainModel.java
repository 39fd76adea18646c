/*
 * Submits complaint text, result typed T.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IComplainModel<T> {
    void commitContent(String content, Callback<T> callback);
}
