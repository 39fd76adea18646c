/*
 * Share popup whose buttons 1 to 3 carry codes 3, 1 and 2, plus a close button. A press sends its
 * code to the listener and dismisses the popup.
 */
package com.jalsavik.android.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ShareSimplePopup extends SharePopup implements View.OnClickListener {

    ShareSimplePopup(Context context) {
        super(context);
        View v = View.inflate(context, R.layout.popup_share_layout, null);
        findView(v, R.id.btn_close).setOnClickListener(this);

        TextView but1 = findView(v, R.id.btn_1);
        TextView but2 = findView(v, R.id.btn_2);
        TextView but3 = findView(v, R.id.btn_3);
        but1.setTag(3);
        but2.setTag(1);
        but3.setTag(2);
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but3.setOnClickListener(this);
        setContent(v);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // An untagged view, such as the close button here, gives -1 and only dismisses the popup.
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
