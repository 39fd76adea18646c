/*
 * Holds an int key exposed only through getKey; no member here assigns it.
 */
package com.jalsavik.zhaimao.common.holder;

public class KeyHolder {
    private int key;

    public int getKey(){
        return key;
    }
}
