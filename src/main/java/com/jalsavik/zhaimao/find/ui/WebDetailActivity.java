/*
 * Shows one web page in an X5 WebView with a title bar, a progress bar and an optional share
 * button. Callers launch it through start or startNewTask, which pack the page address, title,
 * image url, subtitle and origin code into a nested Bundle. onCreate unpacks that, normalises the
 * address, reads display flags from its query string, copies the app's stored cookies into the web
 * cookie store and loads the page. ViewClient and ChromeClient drive the progress bar, the title
 * and tel: links, and ViewClient hands the user as JSON to a page callback once a same-host page
 * finishes. Statistics events are started in onResume, ended in onDestroy and logged for each
 * share channel.
 */
package com.jalsavik.zhaimao.find.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareClickListener;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.zhaimao.common.x5webview.X5WebView;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.gson.NullStringToEmptyAdapterFactory;
import com.zaltelio.android.module.osinfo.AppInfo;
import com.zaltelio.android.module.widget.progressbar.ProgressBarDetermininate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.permission.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;

public class WebDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Full page address after onCreate's normalisation; it is also the reference host that
     * onPageFinished compares against.
     */
    private String url;
    private String title;
    private String subtitle;
    private String imgUrl;
    /**
     * Name of a page-side JavaScript function taken from the appcallback query parameter; null
     * when the url has none.
     */
    private String appCallback;
    private View toolbarView, fullscreenView;
    private TextView titleView;
    private Intent intent;

    private ProgressBarDetermininate progressBar;

    /**
     * Keys inside the nested Bundle that is stored in the intent under EXTRA_BUNDLE.
     */
    public static   String EXTRA_TYPE = "type";
    public static   String EXTRA_RESOURCE = "resource";
    public static   String EXTRA_BUNDLE = "bundle";
    public static   String EXTRA_TITLE = "title";
    public static   String EXTRA_IMGURL = "imgurl";
    public static   String EXTRA_SUBTITLE = "subtitle";
    public static   String EXTRA_FROM = "from";

    /**
     * Origin code read from EXTRA_FROM; the value 5 hides the share button.
     */
    int fromType;


    private X5WebView webView;
    /**
     * The same EXTRA_FROM value, defaulting to 0, which onDestroy uses to pick the statistics
     * location label.
     */
    private int sourceType;

    // Calls the page's JS callback with the current user serialized as JSON
    private void invokeJsWithUser(String callback) {
        // Only fields marked @Expose are written, and null fields are kept in the JSON as explicit
        // values rather than left out.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .create();

        // Below API 18 the script is sent as a javascript: url load; from 18 on it goes through
        // evaluateJavascript and the returned value is ignored. For a callback of app.onUser the
        // page runs app.onUser({...user JSON...}).
        if (Build.VERSION.SDK_INT < 18) {
            webView.loadUrl("javascript:" + callback + "(" + gson.toJson(MyApplication.getInstance().getUserBean()) + ")");
        } else {
            webView.evaluateJavascript("javascript:" + callback + "(" + gson.toJson(MyApplication.getInstance().getUserBean()) + ")", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    /**
     * Wires the back button and looks up the header and full-screen views; onCreate runs it first
     * so that titleView, toolbarView and fullscreenView exist before they are used.
     */
    private void initViews() {
        ((FrameLayout) findViewById(R.id.back_layout)).setOnClickListener(this);
        findViewById(R.id.iv_headRight).setBackgroundResource(R.mipmap.icon_share);
        titleView = (TextView) findViewById(R.id.tv_headTitle);
        titleView.setVisibility(View.VISIBLE);

        fullscreenView = findViewById(R.id.ll_full_screen);
        toolbarView = findViewById(R.id.toolbar);
    }

    /**
     * Launches the page from an existing context and passes from as the origin code that controls
     * the share button and the statistics.
     */
    public static void start(Context context, String resource, String title, String imgUrl, String subtitle,int from) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RESOURCE, resource);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_IMGURL, imgUrl);
        bundle.putString(EXTRA_SUBTITLE, subtitle);
        bundle.putInt(EXTRA_FROM, from);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * Same as start but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is
     * not an Activity. No EXTRA_FROM is stored, so the origin reads as 0, the share button shows
     * and onDestroy logs no location.
     */
    public static void startNewTask(Context context, String resource, String title, String imgUrl, String subtitle) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RESOURCE, resource);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_IMGURL, imgUrl);
        bundle.putString(EXTRA_SUBTITLE, subtitle);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * Writes each name=value string as a cookie for url, then persists the store: flush on
     * Lollipop and later, CookieSyncManager.sync before that. createInstance must precede
     * CookieSyncManager.getInstance, which is why it runs first. A null or empty list only
     * persists the store.
     */
    private void syncCookies(String url, ArrayList<String> cookies) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookies != null && cookies.size() > 0) {
            for (String value : cookies) {
                cookieManager.setCookie(url, value);
            }
        }
        cookieManager.getCookie(url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.flush();
        else
            CookieSyncManager.getInstance().sync();
    }

    /**
     * Turns on JavaScript, DOM storage and databases. It also appends a marker to the default user
     * agent, which the loaded pages receive with each request, in the form "
     * zmcat/<versionName>/<versionCode>(<brand> <model> <hardware>)/<android info>/<android id>".
     */
    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()
                + " zmcat/" + AppUtils.getVersionName(this) + "/" + AppUtils.getVersionCode(getApplication())
                + "(" + Build.BRAND + " " + Build.MODEL + " " + Build.HARDWARE + ")/"
                + AppInfo.getAndroidInfo() + "/" + AppInfo.getAndroidID(getApplication()));
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // default cache mode
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // never allow mixed content
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Returns the EXTRA_FROM value stored by onCreate; 0 when the launcher gave none.
     */
    public int getSourceType() {
        return sourceType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPageTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Handles page loading events for webView. It reads the activity's progressBar, appCallback
     * and url, which onCreate sets before it starts the load.
     */
    class ViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The callback runs only when two checks pass, because its name is pasted into a
            // script that receives the user's data. The name must look like a dotted identifier (a
            // letter, _ or $ first, then word characters, $ or dots), so app.onUser passes and
            // alert(1) does not. The finished page must also be on the same host as the launched
            // url.
            if (!TextUtils.isEmpty(appCallback) && appCallback.matches("[A-Za-z_$][\\w$.]*")
                    && url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getUrl()).getHost())) {
                invokeJsWithUser(appCallback);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Shown at every page start; ChromeClient.onProgressChanged hides it again at 100.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load instead of proceeding.
            sslErrorHandler.cancel();
        }

        /**
         * Opens tel: links with the system dialer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // Matches tel: anywhere in the url, not only as a prefix. Such links go to the system
            // through ACTION_VIEW, and returning true stops the WebView from loading them; every
            // other url falls to the default handling.
            if (url.indexOf("tel:") != -1) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                startActivity(intent);
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request-based variant with the same tel: rule; a null request url falls to the
            // default handling.
            Uri requestUri = request.getUrl();
            if (requestUri != null && requestUri.toString().indexOf("tel:") != -1) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        requestUri);
                startActivity(intent);
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back area and the share button are registered with this listener.
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.btn_share:
                // Builds a link share from the activity's stored fields. If onReceivedTitle has
                // replaced the title, the shared text is the page's own title.
                ShareManager manager = ShareManager.create(this, 0);
                ShareBean shareBean = manager.createBean(v);
                shareBean.setTypeLink();
                shareBean.setText(getPageTitle());
                shareBean.setMessage(getSubtitle());
                shareBean.setUrl(getImgUrl());
                shareBean.setTitle(getUrl());
                shareBean.setListener(new ShareClickListener() {
                    @Override
                    public void onPlatformClick(View view, int type) {
                        // Type 1 and type 2 each log a generic share event and a news_share event
                        // labelled with the page title, both tagged with the channel; other types
                        // log nothing.
                        switch (type) {
                            case 1:
                                //微信
                                Map<String, String> map = new HashMap<>();
                                map.put("分享渠道", "微信");
                                StatHelper.logEventWithMap(WebDetailActivity.this, "share", "资讯", map);
                                StatHelper.logEventWithMap(WebDetailActivity.this, "news_share", getPageTitle(), map);
                                break;
                            case 2:
                                //微信朋友圈
                                Map<String, String> map2 = new HashMap<>();
                                map2.put("分享渠道", "朋友圈");
                                StatHelper.logEventWithMap(WebDetailActivity.this, "share", "资讯", map2);
                                StatHelper.logEventWithMap(WebDetailActivity.this, "news_share", getPageTitle(), map2);
                                break;
                        }
                    }
                });
                shareBean.share();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);

        // Order matters here: views are looked up before the bundle is read, and the WebView is
        // configured and given its clients before cookies are copied and the page is loaded.
        initViews();
        intent = getIntent();
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        // Without the nested Bundle there is no page to show, so the activity closes at once; the
        // same happens for an empty resource below.
        if (bundle == null) {
            this.finish();
            return;
        }
        bundle.getInt(EXTRA_TYPE);

        fromType = bundle.getInt(EXTRA_FROM);
        // Origin code 5 hides the share button; any other value, including the default 0, shows it
        // and routes its clicks to onClick.
        if (fromType == 5) {
            findViewById(R.id.btn_share).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share).setOnClickListener(this);
        }


        setPageTitle(bundle.getString(EXTRA_TITLE));
        String resource = bundle.getString(EXTRA_RESOURCE);
        if (TextUtils.isEmpty(resource)) {
            this.finish();
            return;
        }
        if (resource.startsWith("http://") || resource.startsWith("https://") || resource.startsWith("file:///")) {
            setUrl(resource);
        } else {
            setUrl("http://" + resource);
        }
        setSubtitle(bundle.getString(EXTRA_SUBTITLE));
        setImgUrl(bundle.getString(EXTRA_IMGURL));
        setSourceType(bundle.getInt(EXTRA_FROM, 0));

        titleView.setText(getPageTitle());

        progressBar = (ProgressBarDetermininate) findViewById(R.id.progressBar);
        webView = (X5WebView) findViewById(R.id.wv_webDetail);
        configureWebView();

        webView.setWebViewClient(new ViewClient());

        webView.setWebChromeClient(new ChromeClient());
        webView.setDrawingCacheEnabled(true);
        String param = "";

        // read the query parameters of the page url
        if (!TextUtils.isEmpty(getUrl())) {
            String link = getUrl();
            // Takes everything after the first question mark. For a url ending in
            // ?fullscreen=1&appcallback=onUser the map becomes {fullscreen=1, appcallback=onUser}.
            param = link.substring(link.indexOf("?") + 1);
            if (!TextUtils.isEmpty(param)) {
                String[] ps = param.split("&");
                Map<String, String> paramMap = new HashMap<>();
                for (String p : ps) {
                    // A pair with no equals sign gets an empty value, and for a=b=c only b is kept
                    // as the value; a repeated key keeps its last value.
                    String[] keyValue = p.split("=");
                    String value = "";
                    if (keyValue.length > 1) {
                        value = keyValue[1];
                    }
                    paramMap.put(keyValue[0], value);
                }
                // fullscreen=1 hides the toolbar and shows the full-screen layout instead; any
                // other value leaves the toolbar in place.
                if ("1".equals(paramMap.get("fullscreen"))) {
                    toolbarView.setVisibility(View.GONE);
                    fullscreenView.setVisibility(View.VISIBLE);
                }
                appCallback = paramMap.get("appcallback");
            }
        }

        // Each cookie the app holds is written for its own domain before loadUrl, so the first
        // request already carries it.
        for (Cookie cookie : MyApplication.getInstance().cookies) {
            ArrayList<String> cs = new ArrayList<>();
            cs.add(cookie.name() + "=" + cookie.value());
            syncCookies(cookie.domain(), cs);
        }

        webView.loadUrl(getUrl());
        webView.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HashMap<String, String> map = null;
        // Origin codes 1 to 4 map to a location label for the closing statistics event; any other
        // code passes a null map.
        switch (getSourceType()) {
            case 1:
                map = new HashMap<>();
                map.put("访问位置", "banner");
                break;
            case 2:
                map = new HashMap<>();
                map.put("访问位置", "首页");
                break;
            case 3:
                map = new HashMap<>();
                map.put("访问位置", "首页-资讯");
                break;
            case 4:
                map = new HashMap<>();
                map.put("访问位置", "系统消息");
                break;

        }
        // Closes the news_cell event that onResume starts, labelled with the page's current title.
        StatHelper.logEventEndWithMap(WebDetailActivity.this, "news_cell", getPageTitle(), map);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the news_cell timing event on every resume, labelled with the current page title.
        StatHelper.logEventStart(WebDetailActivity.this, "news_cell", getPageTitle());
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPageTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Handles JavaScript dialogs, load progress and the document title for webView.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // While the activity is finishing, the alert is cancelled and true is returned so the
            // default dialog handling is skipped. Otherwise the alert is confirmed and default
            // handling runs.
            if (!WebDetailActivity.this.isFinishing()) {
                jsResult.confirm();
                return super.onJsAlert(webView, url, message, jsResult);
            } else {
                jsResult.cancel();
                return true;
            }
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            // While the activity is finishing, false is returned without calling the default
            // handler.
            if (!WebDetailActivity.this.isFinishing()) {
                return super.onJsConfirm(webView, url, message, jsResult);
            } else {
                return false;
            }

        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // progress runs from 0 to 100; at 100 the bar is hidden until the next onPageStarted.
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // A non-empty document title replaces the launch title, so the header, the share text
            // and later statistics labels use it.
            if (!TextUtils.isEmpty(title)) {
                setPageTitle(title);
                titleView.setText(title);
            }

        }

    }
}
