package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.EntrustBean;

import java.util.List;

/**
 * 委托 / 申请代办：提交结果与记录列表
 */
public interface ApplyProxyView extends ErrorHandler {

    /** The application or entrust was accepted; msg is the server's reply. */
    void onApplySuccess(String msg);

    /** One page of the user's entrust records. */
    void onProxyListLoaded(List<EntrustBean> list);
}
