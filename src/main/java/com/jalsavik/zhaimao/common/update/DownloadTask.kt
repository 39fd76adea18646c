/*
 * Downloads one URL to local storage on an AsyncTask worker thread and hands progress and the
 * result to two lambdas on the main thread. execute expects the URL, the target directory and an
 * optional file name, in that order.
 */
package com.jalsavik.zhaimao.common.update

import android.os.AsyncTask
import common.core.app.base.util.StringUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class DownloadTask(
    private val progressCallback: (progress: Float) -> Unit,
    private val finishedCallback: (file: File?) -> Unit
) : AsyncTask<String, Float, File?>() {

    // 出错时返回已创建的文件（可能不完整），创建之前出错返回null
    private fun download(url: String, downloadDir: String, fileName: String?, listener: ((progress: Float) -> Unit)?): File? {
        // Declared outside the try so the catch paths can still return a file that was already
        // created.
        var file: File? = null
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Charset", "UTF-8")
            conn.connect()
            val length = conn.contentLength

            var filename = conn.url.file
            // The default name is the URL's file key plus the last segment of its path, so path
            // /files/app.apk gives key_app.apk. URL.file keeps any query string, and this name is
            // used only when no fileName was passed.
            filename = StringUtil.toFileKey(url) + "_" + filename.substring(filename.lastIndexOf(File.separatorChar) + 1)

            println("file length---->" + length)
            val bufferedInputStream = BufferedInputStream(conn.inputStream)

            file = File("$downloadDir${File.separatorChar}${fileName ?: filename}")

            if (!file.parentFile.exists()) file.parentFile.mkdirs()

            val fileOutputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)

            var process = 0
            var len = -1

            while (true) {
                len = bufferedInputStream.read(buffer)
                if (len == -1) break
                process += len
                fileOutputStream.write(buffer, 0, len)
                // Reports a percentage of contentLength: 512 of 2048 bytes gives 25.0. When the
                // server sends no length, contentLength is -1 and the values come out negative.
                listener?.invoke(process * 100.0f / length)
            }

            bufferedInputStream.close()
            fileOutputStream.close()
            return file
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Throwable) {

        }

        return file
    }

    override fun doInBackground(vararg params: String?): File? {
        // The URL and directory are force-unwrapped, so both must be passed. publishProgress sends
        // each value to onProgressUpdate on the main thread.
        return download(params[0]!!, params[1]!!, params[2]) {
            publishProgress(it)
        }
    }

    override fun onCancelled(result: File?) {
        super.onCancelled(result)
    }

    override fun onCancelled() {
        super.onCancelled()
    }

    override fun onPostExecute(result: File?) {
        result?.also {
            finishedCallback.invoke(result)
        } ?: finishedCallback.invoke(null)
    }

    override fun onProgressUpdate(vararg values: Float?) {
        // Only the first published value is used, and a null one is shown as 0.
        progressCallback.invoke(values[0] ?: 0.0f)
    }
}
