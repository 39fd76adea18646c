package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 意见反馈
 */
public interface CityView extends ErrorHandler {

    /** The suggestion was accepted; data is the server's data. */
    void onSubmitSuccess(String data);
}
