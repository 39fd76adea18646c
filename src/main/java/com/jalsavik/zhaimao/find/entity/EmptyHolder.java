/*
 * A stateless class whose only constructor takes no arguments and does nothing.
 */
package com.jalsavik.zhaimao.find.entity;

public class EmptyHolder {

    public EmptyHolder() {
    }


}
