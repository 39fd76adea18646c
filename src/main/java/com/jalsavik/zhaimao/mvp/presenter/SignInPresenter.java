/*
 * Signs a user in by one of two routes, both through LoginModel: a mobile number with a code, or
 * an expert id with a password. Success and failure from either route reach the view the same way.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ILoginModel;
import com.jalsavik.zhaimao.mvp.model.LoginModel;
import com.jalsavik.zhaimao.mvp.view.ISignInView;

/**
 * 类描述：登录
 */
public class SignInPresenter implements ISignInPresenter {
    private ISignInView view;
    private ILoginModel<String> model;

    public SignInPresenter(ISignInView view) {
        this.view = view;
        model = new LoginModel();
    }

    @Override
    public void login(String mobileNumber, String code) {
        model.login(mobileNumber, code, new Callback<String>() {

            @Override
            public void onSuccess(String bean) {
                // The view field is set once in the constructor, so this guard only skips the call
                // when a null view was passed in.
                if (view != null) {
                    // A fixed "success" is sent; the string from the model is not passed on.
                    view.signInSuccess("success");
                }
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                if (view != null) {
                    view.error(errStatus, errorMsg);
                }

            }
        });
    }

    @Override
    public void loginDyn(String expertId, String pswd) {
        model.loginDyn(expertId, pswd, new Callback<String>() {
            @Override
            public void onSuccess(String bean) {
                if (view != null) {
                    view.signInSuccess("success");
                }
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                if (view != null) {
                    view.error(errStatus, errorMsg);
                }
            }
        });
    }
}
