/*
 * Immutable wrapper for one int index, set in the constructor and only read afterwards.
 */
package com.jalsavik.zhaimao.common.holder;

/**
 * Holder类
 */
public class IndexHolder{
    private int index;

    public IndexHolder(int index){
        this.index = index;
    }
    
    public int getIndex() {
        return index;
    }
}
