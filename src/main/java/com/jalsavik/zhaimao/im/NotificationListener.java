package com.jalsavik.zhaimao.im;

/**
 * 通知回调
 */
public interface NotificationListener {

    /**
     * 有事件发生
     * @param type 事件类型
     * @param notification 通知对象
     */
    void onNotification(int type, Object notification);
}
