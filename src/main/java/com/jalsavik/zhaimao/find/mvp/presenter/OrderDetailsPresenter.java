/*
 * Both requests go through OrderApi with a BeanCallback built on the current view; each reply is
 * dropped if the view is gone, and otherwise reaches the view only after
 * ResponseUtils.checkResponse passes. loadOrderDetail hands the whole FinanceResponse to
 * showResult; cancelOrder hands the server's message to onCancelSuccess.
 */
package com.jalsavik.zhaimao.find.mvp.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.api.OrderApi;
import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.bean.response.FinanceResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.view.OrderDetailsView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * 订单详情：加载订单、取消订单
 */
public class OrderDetailsPresenter extends BasePresenter<OrderApi, OrderDetailsView> {

    public OrderDetailsPresenter(Context context) {
        super(context);
    }

    @Override
    protected OrderApi createModel() {
        return new OrderApi();
    }

    public void loadOrderDetail(int id) {
        getModel().fetchOrderDetail(id, new BeanCallback<FinanceResponse>(getView()) {
            @Override
            public void onResponse(FinanceResponse response, int requestId) {
                // Null when the view detached before the reply; returning avoids calling into it.
                if (getView() == null) {
                    return;
                }
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showResult(response);
                }
            }
        });
    }

    /**
     * reasons are the checked reasons joined with commas; remark is the user's own text and is
     * left out of the request when empty.
     */
    public void cancelOrder(int id, String reasons, String remark) {
        getModel().cancelOrder(id, reasons, remark, new BeanCallback<BaseResponse>(getView()) {
            @Override
            public void onResponse(BaseResponse response, int requestId) {
                if (getView() == null) {
                    return;
                }
                if (ResponseUtils.checkResponse(response, getView())) {
                    // Only the message is passed on, not an updated order.
                    getView().onCancelSuccess(response.getMsg());
                }
            }
        });
    }
}
