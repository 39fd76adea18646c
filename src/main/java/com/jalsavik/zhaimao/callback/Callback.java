/*
 * Two-outcome listener: a typed result, or a status and message.
 */
package com.jalsavik.zhaimao.callback;

public interface Callback<T> {
    void onSuccess(T t);
    void onFail(int status, String msg);
}
