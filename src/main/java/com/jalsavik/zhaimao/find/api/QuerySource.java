/*
 * Contract for registering and logging in with a mobile number and code, reporting a T through the
 * listener.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface QuerySource<T> {
    /**
     * 手机号 验证码 注册登录
     *
     * @param mobile            手机号
     */
    void registerByMobile(String mobile,String code,final LoginListener<T> loginListener);
}
