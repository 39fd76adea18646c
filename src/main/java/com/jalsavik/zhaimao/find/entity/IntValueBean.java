/*
 * Mutable holder for a single int value, read and written through accessors.
 */
package com.jalsavik.zhaimao.find.entity;

public class IntValueBean {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
