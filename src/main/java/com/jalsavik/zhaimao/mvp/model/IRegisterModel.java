/*
 * Declares registration from a mobile number and a code, with a result of type T delivered to a
 * Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IRegisterModel<T> {
    void register(String mobileNumber, String code, Callback<T> callback);
}
