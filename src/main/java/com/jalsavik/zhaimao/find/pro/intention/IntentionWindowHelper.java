/*
 * IntentionActivity constructs this with itself and its decor view. The constructor only calls
 * init, whose body is empty.
 */
package com.jalsavik.zhaimao.find.pro.intention;

import android.content.Context;
import android.view.View;

class IntentionWindowHelper {

    public IntentionWindowHelper(Context context, View menuAnchorView) {
        init();
    }

    private void init() {
    }


}
