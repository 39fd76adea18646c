/*
 * Reports a login's outcome: a result, or a code and message.
 */
package com.jalsavik.zhaimao.find.callback;

public interface LoginListener<T> {
    public void onSuccess(T t);

    public void onFailure(int code, String message);
}
