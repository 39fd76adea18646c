/*
 * Singleton hub that passes a message object and an int type to every registered listener, in
 * registration order. notifyObserver calls them synchronously on the calling thread. asyNotify
 * posts the same call to the Handler built in the constructor, so listeners run later on that
 * Handler's thread. The first getInstance call must come from a thread with a Looper, because the
 * no-argument Handler constructor needs one.
 */
package com.jalsavik.zhaimao.service.observer;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据监听管理类
 */

public class ObserverService {

    private List<OnMsgObserverListener> listeners;
    private static ObserverService instance;
    private Handler handler;

    private ObserverService() {
        listeners = new ArrayList<>();
        handler = new Handler();
    }

    public static ObserverService getInstance() {
        if (instance == null) {
            synchronized (ObserverService.class) {
                if (instance == null) {
                    instance = new ObserverService();
                }
            }
        }
        return instance;
    }

    /**
     * 注册消息监听
     */
    public ObserverService registerObserver(OnMsgObserverListener listener) {
        // Null is ignored; a listener added twice is kept twice and notified twice, and
        // List.remove drops only one entry per call.
        if (listener != null) {
            listeners.add(listener);
        }
        return instance;
    }

    /**
     * 注销消息监听
     */
    public ObserverService unregister(OnMsgObserverListener listener) {
        if (instance != null) {
            listeners.remove(listener);
        }
        return instance;
    }

    /**
     * 通知更改
     */
    public void notifyObserver(Object msg, int type) {
        for (OnMsgObserverListener ol : listeners) {
            ol.onMsgNotification(msg, type);
        }
    }

    /**
     * 异步通知更改
     */
    public void asyNotify(final Object msg, final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyObserver(msg, type);
            }
        });
    }
}
