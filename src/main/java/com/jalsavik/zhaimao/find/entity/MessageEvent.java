/*
 * Immutable: the value given to the constructor is the one getValue returns.
 */
package com.jalsavik.zhaimao.find.entity;

/**
 * An EventBus event carrying one text value.
 */
public class MessageEvent {
    private final String value;

    public MessageEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
