/*
 * getValue never returns normally: throw null raises a NullPointerException on every call.
 */
package com.jalsavik.zhaimao.find.entity;

public class PlaceholderBean {

    public  int getValue(){
        throw null;
    }
}
