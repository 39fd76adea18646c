/*
 * Connects the intention screen's view to the network calls in IntentionApi. Each load method
 * passes its arguments to the model with a BeanCallback bound to the current view. That callback's
 * onResponse hands the parsed list to the view only when ResponseUtils.checkResponse accepts the
 * response.
 */
package com.jalsavik.zhaimao.find.pro.intention.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.MessageListResponse;
import com.jalsavik.zhaimao.find.bean.response.PersonListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.pro.intention.IntentionViewCallback;
import com.jalsavik.zhaimao.find.pro.intention.model.IntentionApi;
import com.jalsavik.zhaimao.find.net.ResponseUtils;

public class IntentionPresenter extends BasePresenter<IntentionApi, IntentionViewCallback> {
    public IntentionPresenter(Context context) {
        super(context);
    }

    @Override
    protected IntentionApi createModel() {
        return new IntentionApi();
    }

    public void loadFilteredExperts(int page, int cityId, int districtId, int intentionId) {
        // The callback is built around getView(); a response that fails checkResponse never
        // reaches showExperts, so the view gets no list for that page.
        getModel().loadFilteredExperts(page, cityId, districtId, intentionId, new BeanCallback<PersonListResponse>(getView()) {
            @Override
            public void onResponse(PersonListResponse response, int id) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showExperts(response.getDataList());
                }
            }
        });
    }

    public void loadDistricts(int cityId) {
        // District results arrive as a MessageListResponse and are shown through showIntentions,
        // the same view method used for intention items.
        getModel().loadDistricts(cityId,new BeanCallback<MessageListResponse>(getView()){
            @Override
            public void onResponse(MessageListResponse response, int id) {
                if (ResponseUtils.checkResponse(response,getView())){
                    getView().showIntentions(response.getDataList());
                }
            }
        });
    }
}
