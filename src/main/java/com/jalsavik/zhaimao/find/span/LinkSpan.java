/*
 * Clickable text span that hands its stored position and text to a TextClickListener when tapped.
 * It draws its text in its own color, with no underline or shadow.
 */
package com.jalsavik.zhaimao.find.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

/**
 * 链接点击
 */
public class LinkSpan extends ClickableSpan implements View.OnClickListener {
    private final TextClickListener callback;
    private int position;
    private String text;

    public LinkSpan(TextClickListener callback, int position, String text) {
        this.callback = callback;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        Log.w("TAG", "onClick: dianji l ajsdflaksjdfakjdl");
        // Unlike IndexSpan, there is no null check here, so the callback must be non-null by the
        // time the span is tapped.
        callback.onTextClick(position,text);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super has already applied the link color and underline; this color and the lines below
        // override them.
        ds.setColor(Color.parseColor("#00B2BC"));

        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
