/*
 * Clickable text span that reports a fixed position to an IndexClickListener when tapped. It draws
 * its text in its own color, with no underline or shadow.
 */
package com.jalsavik.zhaimao.find.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class IndexSpan extends ClickableSpan implements View.OnClickListener {
    private final IndexClickListener listener;
    private int position;

    public IndexSpan(IndexClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With a null listener a tap does nothing.
        if (listener != null) {
            listener.onIndexClick(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link color and underline first, and the lines below then override both.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#1DA185"));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
