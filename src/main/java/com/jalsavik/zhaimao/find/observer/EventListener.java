/*
 * Callback contract for EventDispatcher, which passes each dispatched event object along with its
 * int type.
 */
package com.jalsavik.zhaimao.find.observer;

@Deprecated
public interface EventListener {
    /**
     * 事件发生处理
     */
    @Deprecated
    void onEvent(Object eventObject,int eventType);
}
