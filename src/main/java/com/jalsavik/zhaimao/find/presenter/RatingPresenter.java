/*
 * Submits a rating for a question through RatingModel.payOrder with a float base value. Success
 * shows the server result together with the rating that was sent.
 */
package com.jalsavik.zhaimao.find.presenter;

import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.api.RatingModel;
import com.jalsavik.zhaimao.find.mvp.view.PayView;

public class RatingPresenter {

    private RatingModel model = new RatingModel();
    private PayView view;

    public RatingPresenter(PayView view) {
        this.view = view;
    }

    /**
     * rating is final so the callback can echo it back; base is only passed on to the model.
     */
    public void submitRating(int questionId, final float base, final int rating) {
        model.payOrder(questionId, base, rating, new LoginListener<String>() {
            @Override
            public void onSuccess(String result) {
                view.showRatingResult(rating, result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onError(errorCode, msg);
            }
        });
    }
}
