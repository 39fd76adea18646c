/*
 * Checks a server for a newer app build and downloads it. checkUpdate posts the os and type fields
 * on a pool thread and parses the JSON reply into VersionResponse. It passes the bean to the
 * optional callback, and if the server's versionCode is above the installed one, it posts to the
 * main thread to open UpdateActivity. downloadFile runs a DownloadTask into the directory and name
 * stored by checkUpdate, checks the file's MD5 on the IO dispatcher, and reports start, progress
 * and the finished file or null to every registered DownloadCallback. init must run first, since
 * it creates the main-thread handler and sets the user agent.
 */
package com.jalsavik.zhaimao.common.update

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.permission.AppUtils
import app.permission.FileUtils
import app.permission.HttpUtils
import app.thread.ThreadPoolManager
import com.jalsavik.zhaimao.common.holder.EmptyModel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File

class UpdateManager private constructor() {
    private val gson = Gson()
    var appContext:Context? = null
        private set
    var appName:String = ""
        private set
    /**
     * Created in init; checkUpdate posts through it when an update is found, so that path needs
     * init to have run.
     */
    private lateinit var mHandler: Handler
    var notificationIcon = 0
        private set
    private var userAgent:String = ""
    private var downloadTask:DownloadTask? = null
    private val listeners = arrayListOf<DownloadCallback>()
    /**
     * Set by checkUpdate and read by downloadFile, so a download goes to the location given in the
     * last check.
     */
    private var downloadDir:String? = null
    private var apkName:String? = null
    fun addListener(l: DownloadCallback){
        listeners.add(l)
    }

    fun checkUpdate(context:Context, url:String, createType:Int,dir:String,apkName:String,callback: ((ApkVersionBean)->Unit)?){
        this.downloadDir = dir
        this.apkName = apkName
        val params = mapOf("os" to "1","type" to createType.toString())
        ThreadPoolManager.getInstance().execute(Runnable {
            val response = HttpUtils.sendPost(url, params,userAgent)
            if( response != null ) {
                // A reply that can't be parsed becomes null and is ignored, as is a null response.
                val versionResponse = try {
                    gson.fromJson(response, VersionResponse::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                if( versionResponse != null ) {
                    if (versionResponse.status == 1) {
                        versionResponse.apkVersionBean?.let {
                            if( callback != null ) {
                                // The callback gets the bean even when no update is needed.
                                callback(it)
                            }
                            val version = AppUtils.getVersionCode(context.applicationContext)
                            // Example: installed 12 and server 12 stops here, while server 13 goes
                            // on to the dialog.
                            if (version >= it.versionCode) {
                                return@Runnable
                            }
                            // The check runs on a pool thread, so the activity launch is moved to
                            // the main looper.
                            mHandler.post(Runnable {
                                showUpdateDialog(it)
                            })
                        }
                    } else {
                        // Any status other than 1 posts an EmptyModel on the EventBus instead.
                        EventBus.getDefault().post(EmptyModel())
                    }
                }
            }
        })
    }

    companion object {
        // Singleton instance
        val instance: UpdateManager by lazy { UpdateManager() }
    }


    fun init(context: Context,iconRes:Int,appName:String,userAgent:String) {
        appContext = context.applicationContext
        notificationIcon = iconRes
        this.appName = appName
        this.userAgent = userAgent
        mHandler = Handler(Looper.getMainLooper())
        println("======${context.packageName}")
    }


    fun removeListener(l: DownloadCallback){
        listeners.remove(l)
    }

    fun downloadFile(url: String,md5:String) {
        // Only one download is kept at a time: a running task is cancelled and replaced.
        downloadTask?.let {
            it.cancel(true)
            downloadTask = null
        }
        downloadTask = DownloadTask(progressCallback = { progress ->
                dispatchProgress(progress)
        }) { file ->
            GlobalScope.launch(Dispatchers.IO) {
                val md5FromFile = file?.absolutePath?.let { FileUtils.getFileMd5(File(it)) }
                launch(Dispatchers.Main) {
                    // A null file gives a null hash, which can't equal md5, so listeners get null,
                    // as they do on a mismatch.
                    if( md5FromFile == md5 ) {
                        dispatchFinished(file)
                    }else{
                        dispatchFinished(null)
                    }
                }
            }
        }
        downloadTask?.execute(url,instance.downloadDir,instance.apkName)
        // Listeners hear of the start right after the task is launched.
        dispatchStart()
    }

    private fun dispatchFinished(file: File?){
        for (listener in listeners) {
            listener.onFinished(file)
        }
    }

    private fun dispatchProgress(progress:Float){
        for (listener in listeners) {
            listener.onProgress(progress)
        }
    }

    private fun dispatchStart(){
        for (listener in listeners) {
            listener.onDownloadStart()
        }
    }

    private fun showUpdateDialog(bean: ApkVersionBean) {
        // No activity starts unless both updateUrl and apkCheckContent are non-empty.
        if( !bean.updateUrl.isNullOrEmpty() && !bean.apkCheckContent.isNullOrEmpty()) {
            appContext?.let {
                val intent = Intent(it, UpdateActivity::class.java)
                // NEW_TASK is needed because the launch uses the application context, not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("bean", bean)
                it.startActivity(intent)
            }
        }
    }

}
