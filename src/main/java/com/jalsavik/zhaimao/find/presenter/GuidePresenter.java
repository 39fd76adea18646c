package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.MessageListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.api.GuideModel;
import com.jalsavik.zhaimao.find.mvp.view.DistrictListView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * Loads a list for one position and shows it in a DistrictListView.
 */
public class GuidePresenter extends BasePresenter<GuideModel, DistrictListView> {

    public GuidePresenter(Context context) {
        super(context);
    }

    @Override
    protected GuideModel createModel() {
        return new GuideModel();
    }

    public void loadGuide(int position) {
        getModel().loadGuide(position, new BeanCallback<MessageListResponse>(getView()) {
            @Override
            public void onResponse(MessageListResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    // Runs only when checkResponse passes. Failures are left to checkResponse,
                    // which is given the view.
                    getView().showList(response.getDataList());
                }
            }
        });
    }
}
