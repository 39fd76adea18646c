/*
 * Drives registration in two steps. getVerCode asks OtherModel for a verification code for a phone
 * number, and register submits the number with that code through RegisterModel. A successful code
 * request makes no view call, while register forwards both its success string and its failures.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.IRegisterModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.model.RegisterModel;
import com.jalsavik.zhaimao.mvp.view.IRegistView;

/**
 * 类描述：注册
 */
public class RegisterPresenter implements IRegisterPresenter {
    /**
     * Two models are held because the verification code and the registration go through different
     * classes.
     */
    private IRegisterModel<String> model;
    private IOtherModel otherModel;
    private IRegistView view;

    public RegisterPresenter(IRegistView view) {
        this.model = new RegisterModel();
        this.otherModel = new OtherModel();
        this.view = view;
    }

    @Override
    public void getVerCode(String phoneNum) {
        otherModel.getVerCode(phoneNum, 4, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void register(String mobileNumber, String code) {
        model.register(mobileNumber, code, new Callback<String>() {
            @Override
            public void onSuccess(String bean) {
                view.registerSuccess(bean);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
