/*
 * Declares two login variants, each taking two string credentials and delivering a result of type
 * K to a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ILoginModel<K> {
    void loginDyn(String userId, String pswd, Callback<K> callback);
    void login(String mobileNumber, String code, Callback<K> callback);
}
