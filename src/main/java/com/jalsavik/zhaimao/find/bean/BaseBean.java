/*
 * Declares no state of its own; extending it is what makes a bean Serializable, with
 * serialVersionUID fixed at 1.
 */
package com.jalsavik.zhaimao.find.bean;

import java.io.Serializable;

/**
 * Base of the beans parsed from the server's JSON. Subclasses inherit Serializable; their fields
 * must be serializable or transient.
 */
public abstract class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
