/*
 * Submits an evaluation for an id, made of a score, tags and comment text, through the evaluation
 * model. It then shows the string the model returns, or reports the failure status and message to
 * the view.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.EvaluationModel;
import com.jalsavik.zhaimao.mvp.model.IEvaluationModel;
import com.jalsavik.zhaimao.mvp.view.IEvaluationView;

public class EvaluationPresenter implements IEvaluationPresenter {
    /**
     * These fields are package-private, so other classes in this package can reach or replace
     * them.
     */
    IEvaluationModel model = new EvaluationModel();
    IEvaluationView view;

    public EvaluationPresenter(IEvaluationView view) {
        this.view = view;
    }

    @Override
    public void evaluation(int id,int score,String tags,String comment) {
        model.evaluation(id, score, comment, tags, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                view.evaluationResult(s);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
