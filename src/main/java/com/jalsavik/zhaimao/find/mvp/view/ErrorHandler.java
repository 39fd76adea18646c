/*
 * The error callback every view gets: onError must be implemented, and onError2 is an optional
 * hook.
 */
package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 请求出错的回调
 */
public interface ErrorHandler {

    void onError(int code, String message);

    /**
     * The screen's own error handling, run by the base activity after its common handling in
     * onError. Does nothing by default.
     */
    default void onError2(int code, String message) {
    }
}
