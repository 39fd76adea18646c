/*
 * Receives a download's start, its progress percentage and the resulting file, where a null file
 * means the download failed.
 */
package com.jalsavik.zhaimao.common.update

import java.io.File

interface DownloadCallback {
    fun onFinished(file: File?)

    fun onProgress(progress: Float)

    /** Not named onStart: an Activity listening here would clash with its protected onStart. */
    fun onDownloadStart()
}
