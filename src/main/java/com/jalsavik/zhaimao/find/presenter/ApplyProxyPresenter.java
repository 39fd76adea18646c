/*
 * Sends agent applications and entrusts through ListingRepository and loads a user's entrust
 * records, passing the results to ApplyProxyView. Both submit methods make the same
 * submitAgentApply call and share SubmitCallback, so a success from either reaches onApplySuccess
 * with the server's msg. Every callback checks the view again, because it may have been detached
 * while the request ran.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.api.ListingRepository;
import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.bean.response.NestedListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.view.ApplyProxyView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * 申请代办、提交委托（/m/agentapply/add/v2）和委托记录（/m/agentapply/list/v2）
 */
public class ApplyProxyPresenter extends BasePresenter<ListingRepository, ApplyProxyView> {

    public ApplyProxyPresenter(Context context) {
        super(context);
    }

    @Override
    protected ListingRepository createModel() {
        return new ListingRepository();
    }

    /** 申请代办 */
    public void applyProxy(int cityId, int type, String phone, String name, int communityId, String district,
                           String community, float area, int price, String houseNumber) {
        getModel().submitAgentApply(cityId, type, phone, name, communityId, district, community, area, price,
                houseNumber, new SubmitCallback());
    }

    /** 提交委托：备注作为联系人名称，小区名作为 community */
    public void submitEntrust(int cityId, int type, String phone, String remark, int communityId, String district,
                              String communityName, float commission, int feature, String note) {
        // The entrust's arguments fill the application's slots by position: remark as the name,
        // commission as the area, feature as the price and note as the house number.
        getModel().submitAgentApply(cityId, type, phone, remark, communityId, district, communityName, commission,
                feature, note, new SubmitCallback());
    }

    /** 委托记录，page 从 1 开始 */
    public void loadEntrusts(int id, int page) {
        getModel().getAgentApplyList(id, page, new BeanCallback<NestedListResponse>(getView()) {
            @Override
            public void onResponse(NestedListResponse response, int requestId) {
                // checkResponse sends a failed status to the view's onError. A detached view gets
                // nothing.
                if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                    getView().onProxyListLoaded(response.getDataList());
                }
            }
        });
    }

    private class SubmitCallback extends BeanCallback<BaseResponse> {

        SubmitCallback() {
            // getView is read when the callback is built, at submit time, not when the answer
            // arrives.
            super(getView());
        }

        @Override
        public void onResponse(BaseResponse response, int requestId) {
            if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                getView().onApplySuccess(response.getMsg());
            }
        }
    }
}
