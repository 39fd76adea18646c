package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.response.FinanceResponse;

/**
 * 订单详情页面
 */
public interface OrderDetailsView extends ErrorHandler {

    /** The order with its parties, payments and discounts. */
    void showResult(FinanceResponse response);

    /** The order was cancelled; message is the server's msg. */
    void onCancelSuccess(String message);
}
