/*
 * Sends an expert rating through a ReportSource and hands the outcome to a ConfirmView: either the
 * success message or the error code and message.
 */
package com.jalsavik.zhaimao.find.presenter;

import com.jalsavik.zhaimao.find.api.ConfirmRepository;
import com.jalsavik.zhaimao.find.api.ReportSource;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.mvp.view.ConfirmView;

/**
 * 提交专家评价（/m/expert/comment/my/add/v2），结果交给视图
 */
public class EvaluationPresenterImpl implements EvaluationPresenter {

    private ReportSource model = new ConfirmRepository();
    private ConfirmView view;

    public EvaluationPresenterImpl(ConfirmView view) {
        this.view = view;
    }

    @Override
    public void submit(int expertId, int score, String tags, String comment) {
        // The repository takes the comment before the tags, the reverse of submit's own order.
        // Both callbacks call the view given to the constructor directly, with no null check.
        model.submitReport(expertId, score, comment, tags, new LoginListener<String>() {
            @Override
            public void onSuccess(String msg) {
                view.onSubmitted(msg);
            }

            @Override
            public void onFailure(int code, String message) {
                view.onError(code, message);
            }
        });
    }
}
