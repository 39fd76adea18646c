/*
 * Shows a full-screen dimmed popup with two choice buttons and reports which one was tapped. The
 * base class inflates the layout, and the constructor then stores the listener and wires the
 * views. The buttons are tagged 1 and 2, so onClick can turn the clicked view's tag into the
 * selection code it passes to the listener after dismissing. A tap released on the dimmed area
 * outside the content view also dismisses the popup.
 */
package com.jalsavik.zhaimao.find.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.callback2.OnViewClickListener;

public class ActionPopupWindow extends BasePopupWindow {

    private OnViewClickListener listener;

    public ActionPopupWindow(Context ctx, OnViewClickListener listener) {
        super(ctx);
        this.listener = listener;
        initView(ctx, getInflatedView());
    }

    @Override
    protected int getLayoutId(Context context) {
        return R.layout.popup_common_action_layout;
    }

    protected void initView(Context context, View rootView) {
        final View content = findViewById(rootView, R.id.content_view);
        TextView takeImageTextView = (TextView) findViewById(rootView, R.id.btn_1);
        TextView choosePhotoFromGalleryTextView = (TextView) findViewById(rootView, R.id.btn_2);
        // The integer tags are the selection codes the listener receives: 1 for the first button
        // and 2 for the second.
        takeImageTextView.setTag(1);
        choosePhotoFromGalleryTextView.setTag(2);

        takeImageTextView.setOnClickListener(this);
        choosePhotoFromGalleryTextView.setOnClickListener(this);

        setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 触摸位置在内容区域之外时关闭弹出窗体
        rootView.setOnTouchListener(new View.OnTouchListener() {

            // Returns true for every event, so the root consumes every touch it receives, and
            // dismissal happens only on ACTION_UP.
            public boolean onTouch(View v, MotionEvent event) {
                int top = content.getTop();
                int bottom = content.getBottom();
                Log.e("--------", "top=" + top);
                Log.e("--------", "bottom=" + bottom);
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the lift point with the content view's vertical bounds. For
                    // example, with content from 600 to 900, releasing at y 300 dismisses the
                    // popup while releasing at y 700 does not.
                    if (y < top || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dismisses before dispatching, so the popup closes even when no listener is set or the
        // tag is missing.
        dismiss();
        Object tagObject = v.getTag();
        int selectType;
        // A view without a tag maps to -1, and nothing is dispatched for it.
        if (tagObject == null) {
            selectType = -1;
        } else {
            selectType = (Integer) tagObject;
        }
        if (selectType == -1) {
            return;
        }
        if (listener != null) {
            listener.onViewClick(v, selectType);
        }
    }

}
