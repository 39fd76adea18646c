/*
 * Saves chat content, reporting a result of type T.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IChatModel<T> {
    void saveChatContent(int id, String content, Callback<T> callback);
}
