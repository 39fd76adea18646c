/*
 * Connects the expert list screen to its request model. createModel supplies an ExpertRequest, and
 * loadExperts forwards the type, page and filter params to it with a callback bound to the current
 * view. On a response the callback hands the response's data list to the view's showExperts.
 */
package com.jalsavik.zhaimao.find.pro.expert;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.PersonListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.net.ResponseUtils;

/**
 * 业务类
 */

public class ExpertPresenter extends BasePresenter<ExpertRequest, ExpertView> {

    public ExpertPresenter(Context context) {
        super(context);
    }

    @Override
    protected ExpertRequest createModel() {
        return new ExpertRequest();
    }

    /**
     * Only responses passing ResponseUtils.checkResponse reach showExperts. The page number is not
     * passed back, so the view relies on its own page counter.
     */
    public void loadExperts(int type, int page, ExpertRequest.ExpertListParams params) {
        getModel().loadExpertList(type, page, params, new BeanCallback<PersonListResponse>(getView()) {
            @Override
            public void onResponse(PersonListResponse response, int id) {
                if (ResponseUtils.checkResponse(response, ExpertPresenter.this.getView())) {
                    ExpertPresenter.this.getView().showExperts(response.getDataList());
                }
            }
        });
    }
}
