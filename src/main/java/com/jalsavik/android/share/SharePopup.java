/*
 * Base for share popups: a full-screen focusable PopupWindow over a translucent black background.
 * Subclasses inflate their view and pass it to setContent, the manager sets the listener, then
 * show displays it.
 */
package com.jalsavik.android.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;

abstract class SharePopup {

    protected PopupWindow popup;
    protected ShareClickListener listener;
    protected View contentView;

    SharePopup(Context context) {
        popup = new PopupWindow(context);
        //这里我让popup强制占全屏
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        // Alpha 0x79 is 121 of 255, about 47% opacity.
        ColorDrawable dw = new ColorDrawable(0x79000000);
        popup.setBackgroundDrawable(dw);
    }

    protected <T extends View> T findView(View v, @IdRes int id) {
        return v.findViewById(id);
    }

    protected synchronized void dismiss() {
        popup.dismiss();
    }

    protected void setContent(View v) {
        contentView = v;
        popup.setContentView(contentView);
    }

    public void setListener(ShareClickListener listener) {
        this.listener = listener;
    }

    protected synchronized void show(View anchorView) {
        // The anchor supplies only the window; the popup is centred with no offset.
        popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
