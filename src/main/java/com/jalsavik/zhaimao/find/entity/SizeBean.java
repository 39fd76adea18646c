/*
 * Mutable holder for a single int size, read and written through accessors.
 */
package com.jalsavik.zhaimao.find.entity;

public class SizeBean {

    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
