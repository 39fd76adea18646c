package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 支付页面：下单请求的结果回调
 */
public interface PayView extends ErrorHandler {

    /**
     * The payment request succeeded. type is the pay type the screen asked for (1 or 2) and
     * result the server's signed order string for that pay SDK.
     */
    void showRatingResult(int type, String result);
}
