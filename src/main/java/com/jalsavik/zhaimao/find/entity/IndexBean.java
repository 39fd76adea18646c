/*
 * Mutable holder for a single int index, read and written through accessors.
 */
package com.jalsavik.zhaimao.find.entity;

public class IndexBean {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
