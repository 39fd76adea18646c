/*
 * Declares a fetch by id whose result of type T arrives through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IWuyeHelpModel<T> {
    void getWuyeHelpDate(int id,Callback<T> callback);
}
