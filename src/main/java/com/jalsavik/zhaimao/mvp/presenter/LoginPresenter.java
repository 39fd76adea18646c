/*
 * Drives the login screen by handing a verification code request and two login requests to models
 * and reporting the outcomes to the login view. Code requests go through the other model. Both
 * login forms go through the login model and, on success, pass its message to the same mLoginSucc
 * method. Failures from any of the three calls reach view.error with status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ILoginModel;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.LoginModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.view.ILoginView;

public class LoginPresenter implements ILoginPresenter {
    private IOtherModel otherModel = new OtherModel();
    private ILoginView view;
    private ILoginModel<String> model;

    public LoginPresenter(ILoginView view) {
        this.view = view;
        model = new LoginModel();
    }

    /**
     * 获取验证码
     *
     * @param phoneNum 手机号
     */
    @Override
    public void getVerCode(String phoneNum) {
        // The code request carries the fixed value 3 next to the phone number; on success nothing
        // is sent to the view, so the view sees only a failure.
        otherModel.getVerCode(phoneNum, 3, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }


    /**
     * 验证码登陆
     *
     * @param mobileNumber 手机号
     * @param verCode      验证码
     */
    @Override
    public void login(String mobileNumber, String verCode) {
        model.login(mobileNumber, verCode, new Callback<String>() {
            @Override
            public void onSuccess(String msg) {
                // Login callbacks check for a null view, because the field holds whatever the
                // constructor received, null included.
                if (view != null) {
                    view.mLoginSucc(msg);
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

    /**
     * 动态密码登陆
     *
     * @param expertId 账号
     * @param pswd     密码
     */
    @Override
    public void loginDyn(String expertId, String pswd) {
        model.loginDyn(expertId, pswd, new Callback<String>() {
            @Override
            public void onSuccess(String msg) {
                if (view != null) {
                    view.mLoginSucc(msg);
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
