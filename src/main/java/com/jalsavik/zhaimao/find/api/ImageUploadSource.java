/*
 * Contract for uploading an image from a file path and receiving a T result through a
 * LoginListener.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface ImageUploadSource<T> {
    void uploadImage(String path,final LoginListener<T> listener);
}
