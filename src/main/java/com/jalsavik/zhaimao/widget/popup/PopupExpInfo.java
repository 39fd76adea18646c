/*
 * Shows a caller-supplied text in a full-screen dimmed popup with a fixed title. The popup closes
 * only through its iv_close button.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;

public class PopupExpInfo extends BasePopupWindow {

    private TextView tv_content;
    private TextView tv_title;
    /**
     * Stored before init runs, because init copies it into tv_content. A change made after
     * construction is not displayed.
     */
    protected String strings;

    public PopupExpInfo(Context context, String s) {
        super(context);
        this.strings = s;
        init(context, getConView());
    }

    @Override
    protected void init(Context context, View view) {

        view.findViewById(R.id.iv_close).setOnClickListener(this);

        tv_title = (TextView) findView(view, R.id.tv_title);
        tv_content = (TextView) findView(view, R.id.tv_content);
        tv_title.setText("更多信息");
        tv_content.setText(strings);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    @Override
    protected int getMContentView(Context context) {
        return R.layout.popup_layout_text;
    }

    /**
     * Only the close button registers this listener, so every other id falls through and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
