/*
 * Darkens the image from touch down until the touch ends or is cancelled, then passes every event
 * on to the normal ImageView handling.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that is darkened while it is pressed, as feedback for a tap on a thumbnail.
 */
public class ColorFilterImageView extends AppCompatImageView {

    public ColorFilterImageView(Context context) {
        this(context, null);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // MULTIPLY with Color.GRAY scales each colour channel by about 136/255, roughly
                // half, so the picture turns darker but keeps its hues.
                setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
        }
        // Returning the superclass result keeps click and long-click behaviour the same as for a
        // plain ImageView.
        return super.onTouchEvent(event);
    }
}
