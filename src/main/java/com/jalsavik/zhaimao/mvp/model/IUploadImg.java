/*
 * Declares two upload overloads, one taking a path of type T and one taking a String flag, both
 * reporting T.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IUploadImg<T> {
    void uploadImage(T path, Callback<T> callback);
    void uploadImage(String  flag,  Callback<T> callback);
}
