/*
 * Shows a full-screen dimmed popup whose content panel holds two buttons tagged 1 and 2. A click
 * passes the view and its tag to an OnPopupItemClickLis and then dismisses the popup. A touch
 * listener on the root view dismisses when a touch ends above or below the content panel.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShareCustomPopupWindow extends BasePopupWindow {

    private OnPopupItemClickLis lis;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ShareCustomPopupWindow(Context context, OnPopupItemClickLis lis) {
        super(context);
        this.lis = lis;
        init(context, getConView());
    }

    @Override
    protected void init(final Context context, View view) {

        final View content = findView(view, R.id.content);

        TextView btn_1 = (TextView) findView(view, R.id.btn_1);
        TextView btn_2 = (TextView) findView(view, R.id.btn_2);

        // The tags carry the numbers reported to the listener; onClick reads them back. A tag that
        // is not an Integer would fail the cast there.
        btn_1.setTag(1);
        btn_2.setTag(2);

        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);

        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        setBackgroundDrawable(dw);


        // dismiss when a touch ends outside the content area
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The content panel's vertical bounds are read on every event, so a layout change
                // after showing is taken into account.
                int top = content.getTop();
                int bottom = content.getBottom();

                Log.e("--------", "top=" + top);
                Log.e("--------", "bottom=" + bottom);

                int y = (int) motionEvent.getY();

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Only the vertical position is compared. For example, with top 600 and bottom
                    // 1200, releasing at y 300 or y 1300 dismisses, while releasing at y 800 keeps
                    // the popup open, even beside the panel.
                    if (y < top || y > bottom) {
                        ShareCustomPopupWindow.this.dismiss();
                    }
                }

                // Returning true consumes every event that reaches the root view, including the
                // ACTION_DOWN needed to receive the later ACTION_UP.
                return true;
            }
        });

    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_share_custom_layout;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // A view without a tag maps to -1 and dismisses the popup without notifying the listener.
        // Tagged views notify the listener, and the popup is dismissed either way.
        int tag = obj == null ? -1 : (int) obj;
        if (tag == -1) {
            dismiss();
            return;
        }

        if (lis != null) {
            lis.onPopupItemClick(v, tag);
        }

        dismiss();

    }

}
