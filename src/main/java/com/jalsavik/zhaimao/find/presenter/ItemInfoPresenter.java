/*
 * Fetches order tracking detail for a position through ItemInfoModel. Once checkResponse accepts
 * the TrackerResponse, the whole response goes to showTracker.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.TrackerResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.ItemInfoModel;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

public class ItemInfoPresenter extends BasePresenter<ItemInfoModel, ItemInfoView> {

    public ItemInfoPresenter(Context context) {
        super(context);
    }

    @Override
    protected ItemInfoModel createModel() {
        return new ItemInfoModel();
    }

    /**
     * position goes to getOrderTrackDetail unchanged, and nothing is cached.
     */
    public void loadItemInfo(int position) {
        getModel().getOrderTrackDetail(position, new BeanCallback<TrackerResponse>(getView()) {
            @Override
            public void onResponse(TrackerResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showTracker(response);
                }
            }
        });
    }
}
