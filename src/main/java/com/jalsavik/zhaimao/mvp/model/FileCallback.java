/*
 * Callback for File results, with a no-op progress hook subclasses may override.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

import java.io.File;

public abstract class FileCallback implements Callback<File> {

    public void inProgress(float progress, long total, int id) {
    }

}
