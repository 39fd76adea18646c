package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 转赠基金
 */
public interface RecordView extends ErrorHandler {

    /** The transfer was accepted; msg is the server's reply. */
    void onTransferMessage(String msg);
}
