/*
 * Callback delivering a File, with an optional no-op progress hook.
 */
package com.jalsavik.zhaimao.callback;

import java.io.File;

public abstract class FileCallback implements Callback<File> {

    /**
     * 进度回调
     */
    public void inProgress(float progress, long total, int id){}

}
