/*
 * Declares two login forms: mobile number with code, or expert id with password.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ISignInPresenter {
    void login(String mobileNumber, String code);

    void loginDyn(String expertId, String pswd);
}
