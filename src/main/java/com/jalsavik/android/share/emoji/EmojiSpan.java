/*
 * An ImageSpan that centres its drawable vertically in the line and reserves line height to fit
 * the drawable.
 */
package com.jalsavik.android.share.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable;
        drawable = getDrawable();
        canvas.save();
        // The drawable is centred between the line's top and bottom. With top 0, bottom 60 and a
        // drawable 40 high, it moves down (60 - 0 - 40) / 2 = 10. save and restore keep this
        // translation out of later drawing.
        canvas.translate(x, top + (bottom - top - drawable.getBounds().bottom) / 2);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect;
        rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // When metrics are asked for, the span sets its room around the drawable's middle. A
            // drawable 40 high with a font 48 high gives top 20 - 12 = 8 and bottom 20 + 12 = 32.
            // Ascent and top then become -32 and descent and bottom 8, a span 40 high whose
            // baseline sits 12 below the drawable's middle.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The reported width is the right edge of the bounds, which equals the drawable's width
        // when the bounds start at x 0.
        return rect.right;
    }
}
