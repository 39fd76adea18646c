/*
 * An EventBus event carrying an int code that is set at construction and read back unchanged.
 */
package com.jalsavik.android.share.event;

/**
 * 网页已交给微信分享（EventBus 事件）
 */
public class ShareWebpageEvent {

    private final int code;

    public ShareWebpageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
