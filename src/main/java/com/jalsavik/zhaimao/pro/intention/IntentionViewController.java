/*
 * Keeps the context and root view that IntentionActivity passes in. The constructor stores both
 * before calling init, so init can use them.
 */
package com.jalsavik.zhaimao.pro.intention;

import android.content.Context;
import android.view.View;

class IntentionViewController {
    private static final String TAG = "IntentionViewController";

    private Context context;

    private View contentView;

    public IntentionViewController(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        init();
    }

    private void init(){

    }
}
