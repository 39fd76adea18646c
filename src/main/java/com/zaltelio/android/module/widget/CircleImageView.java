/*
 * Draws the image normally into an offscreen layer, then clears everything outside a circle
 * centred in the padded area, leaving a round image. The mask paint and the inverted path are set
 * up once and reused on each draw.
 */
package com.zaltelio.android.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image cropped to the largest circle that fits inside its padding.
 * Unless the layout sets android:scaleType, the image is centre-cropped so it fills the circle.
 */
public class CircleImageView extends AppCompatImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a scaleType written on this element counts; without one, center-crop makes the
        // image fill the circle.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        // Everything outside the circle is cleared from the layer the image is drawn into.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The inverse fill makes drawing the circle path cover everything outside it.
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        // With no drawable, or no room inside the padding, the view draws as a plain ImageView.
        if (getDrawable() == null || innerWidth <= 0 || innerHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        // A 100 by 80 view with padding 10 on each side has an 80 by 60 inner area centred at (50,
        // 40), giving radius 30.
        float radius = Math.min(innerWidth, innerHeight) / 2f;
        float cx = getPaddingLeft() + innerWidth / 2f;
        float cy = getPaddingTop() + innerHeight / 2f;

        // The layer confines CLEAR to the image's own pixels; drawn straight onto the canvas, it
        // would also erase what lies beneath this view.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // The path is rebuilt on each draw because size and padding may change.
        outside.reset();
        outside.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(outside, maskPaint);
        canvas.restoreToCount(layer);
    }
}
