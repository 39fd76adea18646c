/*
 * Shows a transparent, wrap-content popup menu with one inflated row per string in the given
 * array. Each row stores its array index as a view tag. A tap reads that tag back, reports the
 * row's text and index to the listener, then closes the popup.
 */
package com.zaltelio.android.module.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.baselibrary.R;

public class MenuPop extends BasePopupWindow implements View.OnClickListener {

    private OnPopupItemClickListener listener;
    private String[] menus;


    public interface OnPopupItemClickListener {

        void onPopupItemClick(View view, String str, int idx);

    }


    public MenuPop(Context context, OnPopupItemClickListener listener, String[] menus) {

        super(context);
        this.listener = listener;
        this.menus = menus;

        setContentView(View.inflate(context, R.layout.menu_popup, null));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(drawable);

        init(context, contentView);
    }


    /**
     * Builds one row; when div is false the divider is set to GONE, so it takes no space at all
     * rather than leaving a blank strip.
     */
    private View generate(String str, boolean div) {

        View v = View.inflate(context, R.layout.menu_item, null);
        TextView tv1 = (TextView) findView(v, R.id.tv_1);
        tv1.setText(str);
        findView(v, R.id.divider).setVisibility(div ? View.VISIBLE : View.GONE);
        return v;
    }


    protected void init(Context context, View parent) {

        LinearLayout ll = (LinearLayout) findView(parent, R.id.ll_content);

        // the last item has no divider
        for (int i = 0; i < menus.length; i++) {
            View v = generate(menus[i], i != menus.length - 1);
            // onClick turns this tag back into the menus index; a row with no tag is ignored
            // there. With three entries the tags are 0, 1 and 2, and only row 2 hides its divider.
            v.setTag(i);
            v.setOnClickListener(this);
            ll.addView(v);
        }
    }


    @Override
    public void onClick(View v) {
        Object tagObj = v.getTag();
        if (tagObj == null) return;
        int idx = (Integer) tagObj;
        if (listener != null)
            listener.onPopupItemClick(v, menus[idx], idx);
        // Runs even when no listener was given, so any tagged row closes the popup.
        dismiss();
    }
}
