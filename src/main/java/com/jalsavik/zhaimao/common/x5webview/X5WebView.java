/*
 * Adds nothing to WebView but the two constructors, one for code and one taking the AttributeSet
 * that layout inflation passes.
 */
package com.jalsavik.zhaimao.common.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view for its pages: Tencent X5's WebView, which uses the system WebView when the
 * X5 core is not installed. The screens set its settings and clients themselves.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
