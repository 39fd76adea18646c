/*
 * Sends the user's text to SuggestionModel.submitSuggestion. Once checkResponse accepts the reply,
 * its data goes to the view's onSubmitSuccess. The presenter keeps no state of its own, since
 * model and view both come from BasePresenter.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.GenericResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.SuggestionModel;
import com.jalsavik.zhaimao.find.mvp.view.CityView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * Submits a suggestion (意见反馈) and shows the string data returned.
 */
public class CityPresenter extends BasePresenter<SuggestionModel, CityView> {

    public CityPresenter(Context context) {
        super(context);
    }

    @Override
    protected SuggestionModel createModel() {
        return new SuggestionModel();
    }

    /**
     * The text is passed on unchanged, and the result arrives asynchronously through the callback.
     */
    public void loadCities(String info) {
        getModel().submitSuggestion(info, new BeanCallback<GenericResponse>(getView()) {
            @Override
            public void onResponse(GenericResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    // The cast assumes the response data is a String; any other type throws
                    // ClassCastException inside this callback.
                    String data = (String) response.getData();
                    getView().onSubmitSuccess(data);
                }
            }
        });
    }
}
