/*
 * Contract for the two login methods, mobile plus code and user id plus password, each reporting a
 * K through a LoginListener.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface LoginSource<K> {

    /**
     * 登录
     */
    void loginByMobile(String phone, String code, final LoginListener<K> listener);

    void loginByDynamicPassword(String userId, String password, final LoginListener<K> listener);
}
