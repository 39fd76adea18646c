/*
 * Shows a full-screen popup with a fixed title and the text passed to its constructor, and closes
 * when its close button is tapped.
 */
package com.jalsavik.zhaimao.find.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;

public class MoreInfoPopup extends BasePopupWindow {

    private TextView titleView;
    private TextView contentText;
    protected String content;

    public MoreInfoPopup(Context context,String content) {
        super(context);
        // Must be set before initView, which copies it into the TextView once; changing the field
        // later does not update what is shown.
        this.content = content;
        initView(context, getInflatedView());
    }

    protected void initView(Context context, View root) {
        root.findViewById(R.id.btn_close).setOnClickListener(this);

        titleView = (TextView) findViewById(root, R.id.tv_title);
        contentText = (TextView) findViewById(root, R.id.tv_content2);

        titleView.setText("更多信息");
        contentText.setText(content);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB value: black at alpha 0xb0, which dims what lies behind the popup.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    protected int getLayoutId(Context context) {
        return R.layout.popup_more_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_close:
                dismiss();
                break;

            default:
                break;
        }
    }
}
