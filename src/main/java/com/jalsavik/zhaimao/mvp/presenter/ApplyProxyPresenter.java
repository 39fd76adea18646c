/*
 * Passes an application form from the view to the model and reports the outcome back. submit
 * forwards all five fields unchanged, and the model's callback calls either submitSuccess with the
 * returned string or error with the status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ApplyProxyModel;
import com.jalsavik.zhaimao.mvp.model.IApplyProxyModel;
import com.jalsavik.zhaimao.mvp.view.IApplyProxyView;

public class ApplyProxyPresenter implements IApplyProxyPresenter {

    /**
     * Created along with the presenter, so each presenter owns its own model instance.
     */
    private IApplyProxyModel<String> model = new ApplyProxyModel();
    private IApplyProxyView view;

    public ApplyProxyPresenter(IApplyProxyView view) {
        this.view = view;
    }

    @Override
    public void submit(String name, String mobile, int price, String community, String district) {
        model.submit(name, mobile, price, community, district, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.submitSuccess(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
