package com.jalsavik.zhaimao.find.mvp.view;

/**
 * 页面的请求失败回调
 */
public interface CoroutineScopeHolder {

    /** A request of the screen failed; screens override it to show their error state. */
    default void onRequestFailed(int code, String message) {
    }
}
