/*
 * Shows a web page in a WebView with a title bar, a progress bar, a loading dialog and a share
 * menu. Callers start it through the static helpers, which pack the url, title, image URL and
 * subtitle into one nested Bundle under the BUNDLE key. onCreate unpacks these into fields,
 * configures the WebView and loads the URL, and finishes if that Bundle is absent. The inner
 * WebViewClient and WebChromeClient then update shared UI state: the title text, the progress bar
 * and the dialog opened in onCreate. The share popup reads the same fields back through the
 * getters.
 */
package com.jalsavik.zhaimao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.thirdtools.ShareBean;
import com.jalsavik.zhaimao.thirdtools.ShareUtil;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.zaltelio.android.module.util.AppUtils;
import com.zaltelio.android.module.widget.progressbar.ProgressBarDetermininate;

public class WebDetailActivity extends Activity implements View.OnClickListener {
    public static final int TYPE_LOCAL_RESOURCE = 1;//本地资源
    public static final int TYPE_WEB_RESOURCE = 2;//加载web URL
    /**
     * Keys inside the nested Bundle. They are not final, so reassigning one at runtime would break
     * the match between the start helpers and onCreate.
     */
    public static String TYPE = "type";
    public static String RESOURCE = "resource";
    public static String BUNDLE = "bundle";
    public static String TITLE = "title";
    public static String IMGURL = "imgurl";
    public static String SUBTITLE = "subtitle";
    ProgressDialog dialog;
    /**
     * Incremented on each onPageFinished, so it is at least 1 by the time the dialog check runs.
     */
    int pageFinishedCount = 0;
    private String url;
    private String title;
    private String imgurl;
    private String subtitle;
    private ProgressBarDetermininate progreesBarDetermininate;
    private WebView webView;
    private TextView titleText;
    private Intent intent;

    /*加载web URL*/
    public static void startWebDatailAct(Context context, String url, String title, String imgurl, String subtitle) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WebDetailActivity.RESOURCE, url);
        bundle.putString(WebDetailActivity.TITLE, title);
        bundle.putString(WebDetailActivity.IMGURL, imgurl);
        bundle.putString(WebDetailActivity.SUBTITLE, subtitle);
        intent.putExtra(WebDetailActivity.BUNDLE, bundle);
        context.startActivity(intent);
    }

    /*加载web URL*/
    public static void startWebDetailAct(Context context, String url, String title, String imgurl, String subtitle) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WebDetailActivity.RESOURCE, url);
        bundle.putString(WebDetailActivity.TITLE, title);
        bundle.putString(WebDetailActivity.IMGURL, imgurl);
        bundle.putString(WebDetailActivity.SUBTITLE, subtitle);
        intent.putExtra(WebDetailActivity.BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras, but FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application
     * context, start the screen.
     */
    public static void startWebDetailActNewTask(Context context, String url, String title, String imgurl, String subtitle) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(WebDetailActivity.RESOURCE, url);
        bundle.putString(WebDetailActivity.TITLE, title);
        bundle.putString(WebDetailActivity.IMGURL, imgurl);
        bundle.putString(WebDetailActivity.SUBTITLE, subtitle);
        intent.putExtra(WebDetailActivity.BUNDLE, bundle);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webdetial);
        initTitleBar();
        intent = getIntent();
        // Extras arrive in one nested Bundle rather than directly on the Intent. An Intent without
        // it ends the activity before the WebView is set up.
        Bundle bundle = intent.getBundleExtra(BUNDLE);
        if (bundle != null) {
            // getInt returns 0 when TYPE is missing, and the switch has only a default branch. So
            // every type, including TYPE_LOCAL_RESOURCE, takes this web-URL path.
            int type = bundle.getInt(TYPE);
            switch (type) {
                default:
                    setWebTitle(bundle.getString(TITLE));
                    setWebUrl(bundle.getString(RESOURCE));
                    setWebSubtitle(bundle.getString(SUBTITLE));
                    setWebImgurl(bundle.getString(IMGURL));
                    titleText.setText(getWebTitle());
                    progreesBarDetermininate = (ProgressBarDetermininate) findViewById(R.id.progressDeterminate);
                    webView = (WebView) findViewById(R.id.webView);
                    // Settings are applied before loadUrl so the first load already uses the user
                    // agent, cache mode and image policy.
                    webGetSetting();
                    webView.setWebViewClient(new MyWebViewClient());
                    webView.setWebChromeClient(new ChromeClient());
                    webView.setDrawingCacheEnabled(true);
                    webView.loadUrl(getWebUrl());
                    // The dialog opens after the load is issued. It is closed by onPageFinished or
                    // by onDestroy, whichever comes first.
                    dialog = new ProgressDialog(this);
                    dialog.setMessage(getResources().getString(R.string.loading));
                    dialog.show();
                    break;
            }

        } else {
            finish();
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Falls back to the WebView's own title only when no title is stored yet. Once a
            // non-empty title is stored, later pages keep it.
            if (TextUtils.isEmpty(getWebTitle())) {
                setWebTitle(webView.getTitle());
                titleText.setText(getWebTitle());
            }
            progreesBarDetermininate.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing "tel:" goes to ACTION_VIEW, and returning true stops the WebView
            // from navigating to it. All other URLs get the default handling. This String overload
            // is the one older API levels call.
            if (url.indexOf("tel:") != -1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This checks the request's URL, matching "tel:" anywhere in it.
            String requestUrl = request.getUrl().toString();
            if (requestUrl.indexOf("tel:") != -1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with webGetSetting: below API 19 images start disabled and are switched on
            // here once a page finishes. Example: on API 18 the first page renders text, then
            // images load after this call.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            pageFinishedCount++;
            // The counter is always at least 1 after the increment, so any finished page closes
            // the dialog if it is still showing.
            if (pageFinishedCount >= 1) {//页面加载完成隐藏提示框
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        //处理ssl请求
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Shows the page's title only while no title is stored. Unlike onPageStarted it does
            // not store it, so sharing still uses the stored value, which may be empty.
            if (TextUtils.isEmpty(getWebTitle()))
                titleText.setText(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // While the activity is alive, the alert result is confirmed at once and the default
            // handling follows. Once the activity is finishing, the alert is cancelled and true
            // marks it handled.
            if (!isFinishing()) {
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            } else {
                result.cancel();
                return true;
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (!isFinishing()) {
                return super.onJsConfirm(view, url, message, result);
            } else {
                return false;
            }


        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progreesBarDetermininate.setProgress(newProgress);
            // The bar hides only at 100. onPageStarted makes it visible again for the next
            // navigation.
            if (newProgress == 100) {
                progreesBarDetermininate.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void webGetSetting() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Replaces the whole user agent with "/zmcat/" plus the app's version name, so no default
        // browser identification remains.
        webView.getSettings().setUserAgentString("/zmcat/" + AppUtils.getVersionName(this));
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE together with app cache off means each load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
       /* Setting the Render Priority: 定义加载优先级*/
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.requestFocus();
        // API 19 and up render this view in software and load images immediately. Older versions
        // defer images until onPageFinished enables them.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
            case R.id.top_right_tv:
                // Popup positions 1 and 2 each share the stored title, subtitle, URL and image
                // URL, passing the position as the last ShareBean argument. Any other position
                // does nothing.
                PopupUtil.showShareCustomPopup(WebDetailActivity.this, view, new OnPopupItemClickLis() {
                    @Override
                    public void onPopupItemClick(View view, int position) {
                        switch (position) {
                            case 1:
                                ShareUtil.share(new ShareBean(WebDetailActivity.this, getWebTitle(), getWebSubtitle(), getWebUrl(), getWebImgurl(), 1));
                                break;
                            case 2:
                                ShareUtil.share(new ShareBean(WebDetailActivity.this, getWebTitle(), getWebSubtitle(), getWebUrl(), getWebImgurl(), 2));
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Runs after setContentView in onCreate. It sets titleText, which onCreate and both WebView
     * callbacks write to, so it must run before them.
     */
    private void initTitleBar() {
        TextView btnBack = (TextView) findViewById(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.top_mid_tv);
        titleText.setVisibility(View.VISIBLE);
        TextView btnRight = (TextView) findViewById(R.id.top_right_tv);
        btnRight.setOnClickListener(this);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setBackgroundResource(R.mipmap.more_menu_btn_bg);
    }

    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    public void showToastView(final Context ctx, final String msg, final int duration) {
        Toast.makeText(ctx, msg, duration).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Dismisses a dialog that is still visible, which happens when the screen closes before any
     * page finishes.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Accessors for the values unpacked in onCreate. The share popup and the title fallbacks read
     * these.
     */
    public String getWebUrl() {
        return url;
    }

    public void setWebUrl(String url) {
        this.url = url;
    }

    public String getWebTitle() {
        return title;
    }

    public void setWebTitle(String title) {
        this.title = title;
    }

    public String getWebImgurl() {
        return imgurl;
    }

    public void setWebImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getWebSubtitle() {
        return subtitle;
    }

    public void setWebSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
