/*
 * giveFund asks FundApi to move amount to the friend with the given mobile number; the
 * BeanCallback holds the view for the response, and only a response that passes checkResponse
 * sends its msg to onTransferMessage.
 */
package com.jalsavik.zhaimao.find.mvp.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.api.FundApi;
import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.view.RecordView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * 把基金转赠给好友（/m/profile/fund/givefriend/v2），服务器的回复交给视图
 */
public class GivePresenter extends BasePresenter<FundApi, RecordView> {

    public GivePresenter(Context context) {
        super(context);
    }

    @Override
    protected FundApi createModel() {
        return new FundApi();
    }

    public void giveFund(String mobile, int amount) {
        getModel().loadGiveFriend(mobile, amount, new BeanCallback<BaseResponse>(getView()) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // The view may be gone by the time the reply arrives, so it is checked before
                // checkResponse uses it.
                if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                    getView().onTransferMessage(response.getMsg());
                }
            }
        });
    }
}
