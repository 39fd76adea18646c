/*
 * Callback that receives each message and its type sent through ObserverService.
 */
package com.jalsavik.zhaimao.service.observer;

public interface OnMsgObserverListener {
    /**
     * 监听回调
     */
    void onMsgNotification(Object msg, int type);
}
