/*
 * Declares requesting a verification code, and registering with a phone number and code.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IRegisterPresenter {
    void getVerCode(String phoneNum);

    void register(String mobileNumber, String code);
}
