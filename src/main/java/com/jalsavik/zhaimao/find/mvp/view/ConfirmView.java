package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 评价专家：提交结果
 */
public interface ConfirmView extends ErrorHandler {

    /** The evaluation was accepted; msg is the server's reply. */
    void onSubmitted(String msg);
}
