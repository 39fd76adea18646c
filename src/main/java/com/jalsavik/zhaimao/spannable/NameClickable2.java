/*
 * Clickable text span that passes a tap to an ISpanClick2 listener with the index and name fixed
 * at construction. It draws its text in a fixed color with no underline and no shadow.
 */
package com.jalsavik.zhaimao.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

public class NameClickable2 extends ClickableSpan implements View.OnClickListener {
    private final ISpanClick2 mListener;
    private int mPosition;
    private String name;
    public NameClickable2(ISpanClick2 l, int position, String name) {
        mListener = l;
        mPosition = position;
        this.name = name;
    }

    @Override
    public void onClick(View widget) {
        Log.w("TAG", "onClick: dianji l ajsdflaksjdfakjdl");
        // The listener is called without a null check, so it must be non-null.
        mListener.onClick(mPosition, name);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        int colorValue = 0xff1da185;
        ds.setColor(colorValue);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
