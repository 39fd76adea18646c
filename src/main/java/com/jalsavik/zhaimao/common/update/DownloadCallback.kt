package com.jalsavik.zhaimao.common.update

import java.io.File

interface DownloadCallback {
    fun onFinished(file: File?)

    fun onProgress(progress: Float)

    fun onStart()
}
