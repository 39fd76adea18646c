/*
 * Resolves the ad cache directory under Android/data/<package>/adcache and creates it if it is
 * missing.
 */
package com.jalsavik.zhaimao.common.ad

import android.content.Context
import android.os.Environment
import java.io.File

object AdCache {

    @JvmStatic
    fun getAdCacheDir(context: Context): File {
        val packageName = context.packageName
        val file = File(getStorageRoot(context), "/Android/data/$packageName/adcache")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    private fun getStorageRoot(context: Context): File {
        val sdcard = Environment.getExternalStorageDirectory()
        // Uses the external storage root when it exists, or else the app's internal files
        // directory.
        return if (sdcard.exists()) sdcard else context.filesDir
    }
}
