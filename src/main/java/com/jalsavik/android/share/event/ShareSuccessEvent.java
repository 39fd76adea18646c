package com.jalsavik.android.share.event;

/**
 * 图片已交给微信分享（EventBus 事件）
 */
public class ShareSuccessEvent {
}
