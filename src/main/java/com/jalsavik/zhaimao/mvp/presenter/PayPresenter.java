/*
 * Starts a payment through PayModel and reports the result string to the view, together with the
 * platform the payment was made on.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.PayModel;
import com.jalsavik.zhaimao.mvp.view.IPayView;

public class PayPresenter {
    private PayModel model;
    private IPayView view;

    public PayPresenter(IPayView view) {
        this.model = new PayModel();
        this.view = view;
    }

    public void pay(int id, int paymentPlatform) {
        model.pay(id, paymentPlatform, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                // paymentPlatform is captured from the enclosing call, so the view learns which
                // platform produced this result string.
                view.setData(paymentPlatform, s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
