/*
 * Measures and clears the app's cache storage. Both clearCache and getTotalCacheSize cover the
 * internal cache directory. When external storage reports MEDIA_MOUNTED, they also cover the
 * external cache directory, and clearCache then deletes two WebView databases as well. The byte
 * total goes to formatSize, which turns it into a two-decimal MB, GB or TB string.
 */
package com.jalsavik.zhaimao.common.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

object CacheUtils {
    //清除缓存，删除文件夹
    private fun deleteDir(dir: File?): Boolean {
        // Children are removed depth-first, so each directory is empty when it is deleted. The
        // first child that fails stops the walk and returns false, leaving the remaining entries
        // in place. A plain file skips the loop and is deleted directly, and null gives false.
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            //递归删除目录中的子目录下
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        // 目录此时为空，可以删除
        return dir?.delete() ?: false
    }

    /**
     * The cache directories themselves are deleted, not only emptied.
     */
    fun clearCache(context: Context) {
        //清除应用内部缓存目录
        deleteDir(context.cacheDir)
        //判断如果缓存在sdcard上的话，也删除掉
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
            //清除webview本地缓存数据库
            context.deleteDatabase("webview.db")//删除webview.db
            context.deleteDatabase("webviewCache.db")//删除webviewCache.db
        }
    }

    //获取目录的大小
    fun getDirSize(dir: File?): Long {
        // Only regular file lengths are added, while a directory adds the size of its contents. A
        // null dir or a null or empty listing counts as 0.
        dir?.let {
            var dirSize: Long = 0
            //判断dir目录
            var files = dir?.listFiles()
            if (files != null && files!!.size > 0) {
                for (file in files) {
                    //递归遍历目录下的所有文件
                    dirSize += if (file.isDirectory) {
                        //如果是文件夹，则递归遍历文件夹
                        getDirSize(files[files.indexOf(file)])
                    } else {
                        //如果是文件，获取文件大小并计入总大小
                        files[files.indexOf(file)]!!.length()
                    }
                }
            }
            return dirSize
        }
        return 0
    }

    //格式化数据大小
    fun formatSize(size: Double): String {
        // For example, 1572864 bytes gives s = 1.5 and g < 1, so the result is "1.50MB".
        // 2147483648 bytes gives g = 2, so the result is "2.00GB". Every result is rounded half up
        // to two places.
        val s = size / 1024 / 1024 //按M转换
        val g = s / 1024
        if (g < 1) { //不足1G时按MB显示
            return BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        }
        val t = g / 1024
        if (t < 1) {//不足1T时按GB显示
            return BigDecimal(g.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        return BigDecimal.valueOf(t).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }

    //获取目录大小
    fun getTotalCacheSize(context: Context): String {
        var cacheSize = getDirSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getDirSize(context.externalCacheDir)
        }
        return formatSize(cacheSize.toDouble())
    }
}
