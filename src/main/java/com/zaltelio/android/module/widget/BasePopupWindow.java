/*
 * Wraps an Android PopupWindow that fills its parent, takes focus, closes on outside touches and
 * draws a translucent backdrop. Subclasses set the content view, then open it with one of the show
 * methods. Each show method records the popup as showing, and dismiss clears that record before
 * closing the window. isShowing reads that record, not the PopupWindow. A click listener is kept
 * for subclasses to call.
 */
package com.zaltelio.android.module.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    protected Context              context;
    protected View                 contentView;
    protected PopupWindow          popupWindow;
    protected MenuPop.OnPopupItemClickListener popupItemClickListener;

    private boolean isShow;

    /**
     * The constructor is package-private, so only classes in this package can create instances.
     * The popup has no content until setContentView is called.
     */
    BasePopupWindow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Semi-transparent black backdrop
        ColorDrawable cd = new ColorDrawable(0x79000000);
        popupWindow.setBackgroundDrawable(cd);
    }

    /**
     * Centres the popup in the window that holds parent, with no offset.
     */
    protected synchronized void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    protected synchronized void showAsDropDown(View parent, int xOff, int yOff) {
        popupWindow.showAsDropDown(parent, xOff, yOff);
        isShow = true;
    }

    protected synchronized void show(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        isShow = true;
    }

    protected synchronized void showAsDropDown(View parent) {
        popupWindow.showAsDropDown(parent);
        isShow = true;
    }

    protected synchronized void dismiss() {
        isShow = false;
        popupWindow.dismiss();
    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    protected <T extends View> T findView(View view, int resId) {
        return (T) view.findViewById(resId);
    }

    public MenuPop.OnPopupItemClickListener getPopupItemClickLis() {
        return popupItemClickListener;
    }

    public void setPopupItemClickListener(MenuPop.OnPopupItemClickListener popupItemClickListener) {
        this.popupItemClickListener = popupItemClickListener;
    }

    public boolean isShowing(){
        return isShow;
    }

    public Context getContext() {
        return context;
    }
}
