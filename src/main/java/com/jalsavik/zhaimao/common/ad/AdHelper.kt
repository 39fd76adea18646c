/*
 * Keeps the launch-screen ad list as JSON in shared preferences and shows one cached ad per call,
 * in rotation. fetchAds posts to the server on a pool thread, reuses the local paths of unchanged
 * entries, downloads missing files and saves the list. showAd reads that list back and hands the
 * next entry whose file is on disk to AdView. init must run first, because it sets the lateinit
 * state that both paths use.
 */
package com.jalsavik.zhaimao.common.ad

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.permission.HttpUtils
import app.thread.ThreadPoolManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.File

class AdHelper {

    companion object {
        fun getInstance() = lazyInstance.value
        private val lazyInstance = lazy { AdHelper() }
    }

    private lateinit var context: Context
    private lateinit var gson: Gson
    private lateinit var sp: SharedPreferences
    private lateinit var mHandler: Handler
    private val tag = AdHelper::class.java.simpleName
    private val contentKey = "ad-content"//json数据
    /**
     * Index where the next showAd scan starts, stored as the shown position plus one.
     */
    private val indexKey = "ad-index"//json数据轮播位置
    private var userAgent = ""
    private var adView: AdView? = null
    private var boundManager: BoundAdManager? = null

    fun init(context: Context, userAgent: String) {
        this.context = context
        this.userAgent = userAgent
        sp = context.getSharedPreferences("ad-info", Context.MODE_PRIVATE)
        // Needs a Looper on the calling thread, or the !! throws; fetchAds callbacks are posted
        // back to this thread.
        mHandler = Handler(Looper.myLooper()!!)
        gson = Gson()
    }

    /**
     * Disarms the bound manager so no pending jump runs on a later resume.
     */
    fun release() {
        adView?.release()
        boundManager?.let {
            it.reset()
            boundManager = null
        }
    }

    /**
     * 显示广告
     */
    fun showAd(adView: AdView?, listener: AdFinishListener?, boundAdManager: BoundAdManager?) {
        this.adView = adView
        // Wraps the caller's listener so that a click arms boundAdManager before it is forwarded.
        this.adView?.setAdFinishListener(
            AdFinishListenerWrapper(listener, boundAdManager)
        )
        boundManager = boundAdManager
        val content = sp.getString(contentKey, null)
        val index = sp.getInt(indexKey, 0)

        if (content == null) {
            return
        }

        val launchList =
            gson.fromJson<List<LaunchListBean>>(content, object : TypeToken<List<LaunchListBean>>() {}.type)

        if (!validateList(launchList)) {
            return
        }

        var succeed = 0
        for (bean in launchList) {
            if (!TextUtils.isEmpty(bean.path) && File(bean.path).exists()) {
                succeed++
            }
        }
        if (succeed > 0) {
            // Starts at the stored index, or at 0 once the index passes the end: with size 3,
            // index 1 scans 1..2 and index 3 scans 0..2.
            val range = if (index >= launchList.size) {
                launchList.indices
            } else {
                index until launchList.size
            }

            for (j in range) {
                val bean = launchList[j]
                if (!TextUtils.isEmpty(bean.path) && File(bean.path).exists()) {
                    this.adView?.show(bean)
                    // Saves the next start position, so repeated launches rotate through the list.
                    sp.edit().putInt(indexKey, j + 1).apply()
                    break
                }
            }
        }
        // Any missing file starts a background download.
        if (succeed != launchList.size) {
            ThreadPoolManager.getInstance().execute(Runnable {
                downloadFilesInternal(
                    launchList
                )
            })
        }
    }

    /**
     * 获取广告
     */
    fun fetchAds(url: String?, cityId: String, appType: Int, callback: AdResponseCallback?) {
        // Runs on a pool thread. The callback runs on the init thread, with null for an empty body
        // or for JSON that cannot be parsed.
        ThreadPoolManager.getInstance().execute(Runnable {
            var response: String?
            //发送请求联网获取广告
            val params = HashMap<String, String>()
            params["cityId"] = cityId
            params["appType"] = appType.toString()

            response = HttpUtils.sendPost(url, params, userAgent)
            Log.i(tag, "run: 服务器返回url=$url")
            Log.i(tag, "run: 服务器返回map=$params")
            Log.i(tag, "run: 服务器返回数据$response")
            if (TextUtils.isEmpty(response)) {
                Log.i(tag, "run: 数据为空")
                // An empty body wipes both the saved list and the rotation index.
                sp.edit().clear().apply()
                mHandler.post { callback?.onAdsLoaded(null) }
                return@Runnable
            }
            val adResponse = try {
                gson.fromJson(response, AdResponse::class.java)
            } catch (e: JsonParseException) {
                mHandler.post { callback?.onAdsLoaded(null) }
                return@Runnable
            }
            // The callback fires before the downloads, so the delivered entries may not have local
            // paths yet.
            mHandler.post { callback?.onAdsLoaded(adResponse) }
            val newList = adResponse.launchList
            val content = sp.getString(contentKey, null)
            // Entries with the same id and versionCode as a saved entry reuse its local path, so
            // their file is not fetched again.
            if (newList != null && content != null) {
                val oldList = gson.fromJson<List<LaunchListBean>>(
                    content,
                    object : TypeToken<List<LaunchListBean?>?>() {}.type
                )
                if (validateList(oldList)) {
                    for (index in newList.indices) {
                        for (j in oldList.indices) {
                            if (newList[index].id === oldList[j].id && newList[index].versionCode === oldList[j].versionCode) {
                                newList[index].path = oldList[j].path
                            }
                        }
                    }
                }
            }
            // A null or empty list clears the saved state; an empty list is then saved as [].
            if (newList == null || newList.isEmpty()) {
                sp.edit().clear().apply()
            }
            //下载最新图片
            downloadFilesInternal(newList)
            // The downloads above run synchronously, so the JSON saved here includes the new
            // paths.
            if (newList != null) {
                sp.edit().putString(contentKey, gson.toJson(newList)).apply()
            }
            Log.i(tag, "run: 获取的新数据: " + gson.toJson(newList))
        })
    }

    /**
     * A null parse result clears all saved ad state and returns false.
     */
    private fun validateList(list: List<LaunchListBean?>?): Boolean {
        if (list == null) {
            sp.edit().clear().apply()
            return false
        }
        return true
    }

    /**
     * Fetches only entries with an empty path or a missing file; a null download result leaves the
     * path unchanged.
     */
    private fun downloadFilesInternal(list: List<LaunchListBean>?) {
        if (list != null) {
            for (bean in list) {
                var file: File? = null
                if (TextUtils.isEmpty(bean.path) || !File(bean.path).exists()) {
                    Log.i(tag, "download: " + bean.source)
                    file = HttpUtils.downloadFile(
                        bean.source,
                        AdCache.getAdCacheDir(context).absolutePath, userAgent
                    )
                }
                if (file != null) {
                    bean.path = file.absolutePath
                    Log.i(tag, "download: " + file.absolutePath)
                }
            }
        }
    }

    interface AdResponseCallback {
        fun onAdsLoaded(response: AdResponse?)
    }

    /**
     * Arms the manager before forwarding a click, so its jump runs on the next resume.
     */
    private class AdFinishListenerWrapper(
        private val listener: AdFinishListener?,
        private val manager: BoundAdManager?
    ) : AdFinishListener {
        override fun onAdClosed(forTimeout: Boolean) {
            listener?.onAdClosed(forTimeout)
        }

        override fun onAdClicked(adBean: LaunchListBean?) {
            manager?.arm()
            listener?.onAdClicked(adBean)
        }
    }
}
