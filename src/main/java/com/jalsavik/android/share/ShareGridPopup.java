/*
 * Full-screen share popup with three buttons whose tags carry channel codes 1, 2 and 4; the third
 * button shows only when the scene type is 1. A button press sends its code to the listener and
 * dismisses the popup. A release above or below the content area also dismisses it.
 */
package com.jalsavik.android.share;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ShareGridPopup extends SharePopup implements View.OnClickListener {

    ShareGridPopup(final Context context,int sceneType) {
        super(context);
        View v = View.inflate(context, R.layout.popup_share_custom_layout, null);
        final View content = findView(v, R.id.content);

        TextView btn1 = findView(v, R.id.btn_1);
        TextView btn2 = findView(v, R.id.btn_2);
        TextView btn3 = findView(v, R.id.btn_3);
        if (sceneType == 1) {
            btn3.setVisibility(View.VISIBLE);
            // Code 4 matches no case in ShareManager's switch, so it reaches only the bean's own
            // listener.
            btn3.setTag(4);
        } else {
            btn3.setVisibility(View.GONE);
            btn3.setTag(4);
        }
        btn1.setTag(1);
        btn2.setTag(2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = content.getTop();
                int bottom = content.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the vertical bounds are tested. With content from y 400 to 900, a
                    // release at y 200 dismisses while one at 600 does not. Returning true
                    // consumes every touch.
                    if (y < top || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setContent(v);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        int vTag = tag == null ? -1 : (int) tag;
        if (vTag == -1) {
            dismiss();
        } else {
            if (listener != null) {
                listener.onPlatformClick(v, vTag);
            }
            dismiss();
        }
    }
}
