/*
 * Sends cityId to DistrictListModel.getDistrictList and reads the reply as a MessageListResponse.
 * BeanCallback is built on the same view that later receives the list.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.MessageListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.DistrictListModel;
import com.jalsavik.zhaimao.find.mvp.view.DistrictListView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * Loads the districts of one city and shows them in a DistrictListView.
 */
public class GuidePresenter extends BasePresenter<DistrictListModel, DistrictListView> {

    public GuidePresenter(Context context) {
        super(context);
    }

    @Override
    protected DistrictListModel createModel() {
        return new DistrictListModel();
    }

    public void loadGuide(int cityId) {
        getModel().getDistrictList(cityId, new BeanCallback<MessageListResponse>(getView()) {
            @Override
            public void onResponse(MessageListResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    // Only the reply's data list reaches the view, and only after checkResponse
                    // accepts it.
                    getView().showDistricts(response.getDataList());
                }
            }
        });
    }
}
