/*
 * Shows a full-screen popup that closes only through its cancel_action view. The base constructor
 * inflates the layout, and this constructor then stores the anchor and wires the root, so the
 * anchor is in place when the pre-draw listener is created.
 */
package com.jalsavik.zhaimao.find.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalsavik.zhaimao.find.R;
import com.zaltelio.android.module.Imp.OnPreDrawListenerImp;

/**
 * Full-screen popup with a transparent background. An OnPreDrawListenerImp is given both the root
 * view and the anchor view.
 */
public class AnimatedPopupWindow extends BasePopupWindow {

    private View anchorView;

    public AnimatedPopupWindow(Context ctx, View anchorView, int gravity) {
        super(ctx);
        // Must be assigned before initView, which hands it to the pre-draw listener.
        this.anchorView = anchorView;
        initView(ctx, getInflatedView());
    }

    @Override
    protected int getLayoutId(Context context) {
        return R.layout.popup_main_action_layout;
    }

    protected void initView(Context context, View rootView) {

        rootView.findViewById(R.id.cancel_action).setOnClickListener(this);

        setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The listener is registered on the root's tree observer, so it runs before the root view
        // is drawn.
        ViewTreeObserver vto = rootView.getViewTreeObserver();


        vto.addOnPreDrawListener(new OnPreDrawListenerImp(rootView, anchorView));
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views are ignored, and only cancel_action dismisses the popup.
        if (v.getId() == R.id.cancel_action) {
            dismiss();
        }
    }

}
