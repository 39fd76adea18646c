/*
 * Submits complaint text and reports the outcome. commitContent hands the content to the model,
 * whose callback calls complainSuccess with the returned string or error with the status and
 * message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.ComplainModel;
import com.jalsavik.zhaimao.mvp.model.IComplainModel;
import com.jalsavik.zhaimao.mvp.view.IComplainView;

public class ComplainPresenter implements IComplainPresenter {

    /**
     * Built with the presenter; the view is the only collaborator passed in.
     */
    private IComplainModel<String> model = new ComplainModel();
    private IComplainView view;

    public ComplainPresenter(IComplainView view) {
        this.view = view;
    }

    @Override
    public void commitContent(String content) {
        model.commitContent(content, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.complainSuccess(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
