/*
 * Shows a web page in an X5 WebView inside a title-barred screen and lets the user share it. The
 * launcher packs the URL and share details into a Bundle, and initView reads them back; it closes
 * the screen if the Bundle or URL is missing. initView then reads flags from the URL's query
 * string, sets up the WebView and shows a loading dialog. PageWebViewClient and PageChromeClient
 * then drive the progress bar, title, dialog and callbacks as pages load. Subclasses customize it
 * through the empty open hooks, which are called in a fixed order.
 */
package com.jalsavik.zhaimao.common.x5webview

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.ContentFrameLayout
import app.permission.AppUtils
import app.permission.ScreenUtils2
import com.jalsavik.android.share.ShareManager
import com.jalsavik.zhaimao.baselibrary.ui.activity.BaseActivity
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.gson.NullStringToEmptyAdapterFactory
import com.jalsavik.zhaimao.common.utils.NavigationBarAdjuster
import com.jalsavik.zhaimao.find.utils.StatusBarUtil
import com.zaltelio.android.module.osinfo.AppInfo
import com.zaltelio.android.module.widget.TitleBarView
import com.zaltelio.android.module.widget.progressbar.ProgressBarDetermininate
import com.google.gson.GsonBuilder
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

open class WebX5DetailActivity : BaseActivity() {

    /**
     * Starts the screen with extras stored under the keys that initView reads. A caller-supplied
     * Bundle is filled in place, so any other entries it holds travel along and reach
     * onExtrasReady.
     */
    companion object Launcher{
        @JvmStatic
        fun launch (context: Context, resource: String?,title: String?, imgurl: String?,subTitle: String?, isNewsShare: Int, isShare: Int,
                    isFinish: Boolean=false,bundle: Bundle?=null){
            val intent = Intent(context, WebX5DetailActivity::class.java)
            val bundle = bundle ?: Bundle()
            bundle.putString("resource", resource)
            bundle.putString("title", title)
            bundle.putString("imgurl", imgurl)
            bundle.putString("subtitle", subTitle)
            bundle.putInt("isNewsShare", isNewsShare)
            bundle.putInt("isShare", isShare)
            bundle.putBoolean("isFinish",isFinish)
            intent.putExtra("bundle", bundle)

            context.startActivity(intent)
        }
    }

    /**
     * Prefix placed before the page title in shared text. It is empty by default, so the shared
     * text is just the title.
     */
    open fun getShareTitle(): String{
        return ""
    }

    /**
     * Read from "isShare". A value of 1 removes the title bar's right action; any other value
     * wires both share buttons.
     */
    private var shareMode: Int = 0
    private var title: String? = null
    private var subtitle: String? = null
    private var imageUrl: String? = null//分享图片
    private var loadingDialog: ProgressDialog? = null
    /**
     * Counts finished page loads, including later navigations inside the WebView. Subclasses can
     * read or reset it through the accessors below.
     */
    private var pageLoadCount: Int = 0
    /**
     * Value of the "appcallback" query parameter. It is handed to onJsCallback after every
     * finished page load.
     */
    private var appCallback: String? = null
    fun getLoadingDialog() = loadingDialog
    fun getPageLoadCount() = pageLoadCount
    fun setPageLoadCount(count: Int) {
        this.pageLoadCount = count
    }
    fun setPageTitle(title:String?){
        this.title = title
    }

    private var url: String? = null
    private val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation().serializeNulls()
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
            .create()
    /**
     * One shared listener instance, so onDestroy can remove exactly what initView added.
     */
    private val layoutChangeListener: View.OnLayoutChangeListener = VideoPanelHider

    open fun initView() {
        StatusBarUtil.setTranslucentStatus(this)
        if (!ScreenUtils2.setLightStatusBar(this, true)) {
            ScreenUtils2.setStatusBarColor(this, R.color.colorTransparencyDark)
        }
        if (NavigationBarAdjuster.hasNavigationBar(this)) {
            NavigationBarAdjuster.attach(findViewById<LinearLayout>(R.id.ll_content))
        }
        findViewById<TitleBarView>(R.id.title_bar).setLeftOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // Both checks finish the screen before any WebView setup, so nothing below runs without a
        // non-empty URL.
        val bundle = intent.getBundleExtra("bundle")
        if (null == bundle) {
            finish()
            return
        }
        url = bundle.getString("resource")
        if (null == url || url!!.isEmpty()) {
            finish()
            return
        }
        val x5WebView: X5WebView = findViewById<X5WebView>(R.id.webView)
        // Runs before the share fields are read from the Bundle, so subclasses here see the Bundle
        // but not shareMode, title or the image URL yet.
        onExtrasReady(bundle, x5WebView)
        shareMode = bundle.getInt("isShare")
        title = bundle.getString("title")
        subtitle = bundle.getString("subtitle")
        imageUrl = bundle.getString("imgurl")
        val isNewsShare = bundle.getInt("isNewsShare")
        val isFinish = bundle.getBoolean("isFinish", false)
        findViewById<TitleBarView>(R.id.title_bar).setMiddleText(title)

        if (shareMode==1){
            findViewById<TitleBarView>(R.id.title_bar).removeRightEvent()
        }else{
            findViewById<TitleBarView>(R.id.title_bar).setRightOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    share(v)
                }
            })
            findViewById<ImageView>(R.id.iv_share).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    share(v)
                }
            })
        }



        // Splits the query on "&" and "=". For example, "...?fullscreen=1&sharebtn=1&flag" gives
        // {fullscreen=1, sharebtn=1, flag=null}. If a key repeats, the last value wins. Without
        // "?", indexOf returns -1 and start becomes 0, so the whole URL is parsed as the query.
        url?.let { pUrl ->
            val start = pUrl.indexOf("?")+1
            val paras = pUrl.substring(start)
            val map = paras.split("&").map {
                println(it)
                val key_value = it.split("=")
                key_value[0] to key_value.takeIf { it.size > 1 }?.get(1)
            }.toMap()
            // 如果需要全屏，关闭 title
            if("1" == map["fullscreen"]){
                // Swaps in the alternate title bar, whose back and close buttons are wired further
                // down.
                findViewById<LinearLayout>(R.id.ll_titleBar1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_titleBar2).visibility = View.VISIBLE
                // 关闭 ActionBar
                supportActionBar?.hide()
            }

            // 隐藏分享按钮
            if("1" == map["sharebtn"]){
                findViewById<TitleBarView>(R.id.title_bar).right_layout.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
            }

            appCallback = map["appcallback"]

        }
        // Runs after the query flags are applied, and before settings and clients are set and the
        // first load starts.
        setupExtras()


        // Settings and clients must be in place before loadUrl, so the first page uses them.
        initWebSettings()
        val webViewClient = PageWebViewClient()
        findViewById<X5WebView>(R.id.webView).webViewClient = webViewClient
        findViewById<X5WebView>(R.id.webView).webChromeClient = PageChromeClient()
        findViewById<X5WebView>(R.id.webView).isDrawingCacheEnabled = true
        findViewById<X5WebView>(R.id.webView).loadUrl(url)
        loadingDialog = ProgressDialog(this)
        loadingDialog?.setMessage(resources.getString(R.string.loading))
        // Stays up until the first onPageFinished dismisses it.
        loadingDialog?.show()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Back steps through WebView history first and only leaves the screen when no
                // history remains.
                if (findViewById<X5WebView>(R.id.webView).canGoBack()) {
                    findViewById<X5WebView>(R.id.webView).goBack()
                } else {
                    onBackPressed()
                }
            }
        })
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // Re-runs the panel scan on every layout pass of the content view, so the controls are
        // hidden again after each relayout.
        findViewById<View>(android.R.id.content).addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * 隐藏腾讯 X5 视频面板中索引大于 2 的控件
     */
    private object VideoPanelHider : View.OnLayoutChangeListener{
        /**
         * Only acts when the changed view is a ContentFrameLayout with at least two children. It
         * searches the second child's ViewGroup children that have more than three children. Among
         * their children it looks for ones whose runtime class name matches the given string. In
         * every LinearLayout directly inside a matched panel, controls at index 3 and above are
         * made invisible. For example, a row of five keeps indices 0–2 and hides 3 and 4.
         * INVISIBLE keeps their space in the layout.
         */
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val contentView = v as? ContentFrameLayout ?: return
            if (contentView.childCount <= 1) {
                return
            }
            val container = contentView.getChildAt(1) as ViewGroup
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (child is ViewGroup) {
                    if (child.childCount > 3) {
                        for (j in 0 until child.childCount) {
                            val grandChild = child.getChildAt(j)
                            if (grandChild::class.java.name == "com.tencent.mtt.video.internal.player.ui.panel.k") {
                                val panel = grandChild as ViewGroup
                                for (k in 0 until panel.childCount) {
                                    val panelChild = panel.getChildAt(k)
                                    if (panelChild is LinearLayout) {
                                        val controls = panelChild
                                        for (l in 0 until controls.childCount) {
                                            val control = controls.getChildAt(l)
                                            if (l > 2) {
                                                control.visibility = View.INVISIBLE
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes the layout listener before super.onDestroy, while the content view can still be
        // found.
        findViewById<View>(android.R.id.content).removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroy()
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null

    }

    private fun share(v: View?) {
        // Falls back to the text currently shown in the title bar when no title was passed and
        // none has been received yet.
        if (TextUtils.isEmpty(title)) {
            title = findViewById<TitleBarView>(R.id.title_bar).tv_middle.text.toString()
        }
        val shareTitle = getShareTitle()
        val createBean =  ShareManager.create(this, 0).createBean(v);
        createBean.setTypeLink()
        // The shared text is the getShareTitle prefix joined directly to the title, with no
        // separator.
        createBean.setText(shareTitle + title)
        createBean.setMessage(subtitle)
        createBean.setTitle(url)
        createBean.setUrl(imageUrl)
        createBean.share();

    }


    inner class PageWebViewClient : WebViewClient() {

        /**
         * Loads every navigation in this same WebView and returns true, so links never leave the
         * screen.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url)
            return true
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            findViewById<RelativeLayout>(R.id.progressDeterminate).visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Turns automatic image loading back on once a page has finished, if it was off.
            if (!findViewById<X5WebView>(R.id.webView).settings.loadsImagesAutomatically) {
                findViewById<X5WebView>(R.id.webView).settings.loadsImagesAutomatically = true
            }
            pageLoadCount++
            if (pageLoadCount >= 1) {
                // Dismisses the loading dialog once at least one page has finished. Later loads
                // find it already hidden.
                if (loadingDialog != null && loadingDialog?.isShowing!!) {
                    loadingDialog?.dismiss()
                }
            }

            //判断是否需要回调给H5
            val appcallback = appCallback
            // The callback hook fires after each finished page while the URL carried
            // "appcallback", not only after the first page.
            if(appcallback != null){
                onJsCallback(findViewById(R.id.webView),appcallback)
            }

            // Runs last, after the dialog and callback handling.
            onPageLoaded(findViewById(R.id.webView), url)

        }

    }


    inner class PageChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            findViewById<ProgressBarDetermininate>(R.id.progressDeterminate).progress = newProgress
            // The progress container is shown in onPageStarted and hidden here once progress
            // reaches 100.
            if (newProgress == 100) {
                findViewById<RelativeLayout>(R.id.progressDeterminate).visibility = View.GONE
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Empty titles are ignored, so the title passed at launch stays until the page reports
            // a real one. A received title also becomes the share title.
            if (!TextUtils.isEmpty(title)) {
                findViewById<TitleBarView>(R.id.title_bar).setMiddleText(title)
                setPageTitle(title)
            }

        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        findViewById<X5WebView>(R.id.webView).settings.run {
            javaScriptEnabled = true
            // Zoom is allowed, but the built-in zoom buttons are turned off.
            setBuiltInZoomControls(false)
            setSupportZoom(true)
            // Multiple windows and script-opened windows are both enabled.
            setSupportMultipleWindows(true)
            // This appends " zmcat/<versionName>/<versionCode>(<brand> <model>
            // <hardware>)/<androidInfo>/<androidId>" to the existing agent string.
            userAgentString =
                userAgentString + " zmcat/" + AppUtils.getVersionName(this@WebX5DetailActivity) + "/" + AppUtils.getVersionCode(application) +
                        "(" + Build.BRAND + " " + Build.MODEL + " " + Build.HARDWARE + ")" +
                        "/" + AppInfo.getAndroidInfo() +
                        "/" + AppInfo.getAndroidID(application)
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true // 允许访问文件
            loadWithOverviewMode = false
            useWideViewPort = false
            defaultTextEncodingName = "UTF-8"
            cacheMode = WebSettings.LOAD_DEFAULT
            setBlockNetworkImage(false)
            setDomStorageEnabled(true)
            setDatabaseEnabled(true)
            setAppCacheEnabled(false)
        }
        // Gives the WebView focus so the page can take input right away.
        findViewById<X5WebView>(R.id.webView).requestFocus()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because every view lookup there depends on it.
        setContentView(R.layout.activity_web_x5_detial)
        initView()
    }

    /**
     * Hook that receives the launch Bundle and WebView after the URL check passes. It does nothing
     * by default.
     */
    open fun onExtrasReady(bundle: Bundle, webView: X5WebView){

    }

    /**
     * 自定义拓展需要处理的事情
     */
    open fun setupExtras(){

    }

    /**
     * Receives the "appcallback" query value after each finished page. It does nothing by default.
     */
    open fun onJsCallback(webView: X5WebView, jsMethod: String){

    }

    /**
     * Called at the end of every onPageFinished with that page's URL. It does nothing by default.
     */
    open fun onPageLoaded(webView: X5WebView, url: String?){

    }
}
