/*
 * Shows a small wrap-content popup with two buttons that reports the tapped button to an
 * OnPopupClickListener as 1 or 2. It is focusable, and outside touches are enabled on a
 * transparent background. Clicking a button does not dismiss the popup.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.listener.OnPopupClickListener;

public class PopupShareMenu extends BasePopupWindow {

    OnPopupClickListener listener;

    /**
     * The listener is assigned after init. This works because init only registers click handlers,
     * and listener is read only when a button is clicked.
     */
    public PopupShareMenu(Context context, OnPopupClickListener listener) {
        super(context);
        init(context, getConView());
        this.listener = listener;
    }

    @Override
    protected void init(Context context, View view) {

        findView(view, R.id.btn_1).setOnClickListener(this);
        findView(view, R.id.btn_2).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_layout_share_menu;
    }

    /**
     * btn_1 reports 1 and btn_2 reports 2. A null listener makes clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_1:
                if (listener != null) {
                    listener.onPopupClick(1);
                }
                break;
            case R.id.btn_2:
                if (listener != null) {
                    listener.onPopupClick(2);
                }
                break;

            default:
                break;
        }
    }

}
