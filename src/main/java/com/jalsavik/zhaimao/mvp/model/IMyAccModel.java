/*
 * Declares a parameterless fetch whose result of type T arrives through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IMyAccModel<T> {
    void getMyData(Callback<T> callback);
}
