/*
 * Shows the app's bundled assets page index.html in a plain Android WebView through its
 * getLayoutId, initView and initData overrides.
 */
package com.jalsavik.zhaimao.find.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalsavik.zhaimao.find.R;

public class WelcomeActivity extends BaseActivity {

    private WebView webView;

    @Override
    public Object getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        webView = (WebView) findView(R.id.wv_webDetail);
    }

    @Override
    public void initData() {
        // Relies on initView having already set webView; the page is laid out in a single column
        // with JavaScript on.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/index.html");
    }
}
