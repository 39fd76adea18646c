/*
 * One callback that carries a result code and a message.
 */
package com.jalsavik.zhaimao.find.mvp.view;

/**
 * The outcome of a request that carries only a code and a message (failures of sign-in).
 */
public interface DataListener {

    void onResult(int code, String msg);
}
