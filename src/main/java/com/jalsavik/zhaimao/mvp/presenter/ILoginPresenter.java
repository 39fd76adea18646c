/*
 * Declares requesting a verification code and two login forms, by code or by password.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ILoginPresenter {
    void getVerCode(String phoneNum);

    void login(String mobileNumber, String code);

    void loginDyn(String expertId, String pswd);
}
