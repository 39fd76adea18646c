/*
 * Sends an amount to a mobile number through the give model. It shows the model's reply string on
 * success, or reports the failure status and message to the view.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.GiveModel;
import com.jalsavik.zhaimao.mvp.model.IGiveModel;
import com.jalsavik.zhaimao.mvp.view.IGiveView;

public class GivePresenter implements IGivePresenter {
    private IGiveModel model = new GiveModel();
    private IGiveView view;

    public GivePresenter(IGiveView view) {
        this.view = view;
    }

    @Override
    public void giveFund(String mobileNumber, int amount) {
        // The mobile number and amount are passed as given, with no checks here for empty, zero or
        // negative values.
        model.giveFund(mobileNumber, amount, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.setGive(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
