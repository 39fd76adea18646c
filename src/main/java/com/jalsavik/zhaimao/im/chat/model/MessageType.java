/*
 * The ordinals are the stored values, so reordering or inserting constants changes which row each
 * stored value maps to.
 */
package com.jalsavik.zhaimao.im.chat.model;

/**
 * 消息列表的条目类型；ChatMessage 保存的是序号，ChatItemFactory 按序号创建条目
 */
public enum MessageType {
    TEXT_SEND,
    TEXT_RECEIVE,
    IMAGE_SEND,
    IMAGE_RECEIVE,
    VOICE_SEND,
    VOICE_RECEIVE,
    HOUSE_SEND,
    HOUSE_RECEIVE,
    UNKNOWN
}
