/*
 * Draws WAVES sine curves as white strokes about the vertical centre. phase and amplitude are read
 * only in onDraw, so a change shows up at the next invalidate.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The voice input waveform: a few sine waves across the view's width, their height amplitude (0
 * to 1) times half the view's height, shifted by phase. The owner changes phase by phaseSpeed and
 * amplitude each frame and invalidates.
 */
public class DrawView extends View {
    private static final int WAVES = 3;
    /** Full sine periods across the width. */
    private static final float FREQUENCY = 1.5f;

    public float phase = 0f;
    public float phaseSpeed = -0.15f;
    public float amplitude = 0.01f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DrawView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Before the first layout the size is 0, and x / width below would give NaN.
        if (width == 0 || height == 0) {
            return;
        }
        float middle = height / 2f;
        // Two pixels less than half the height keep a full peak inside the view; height 100 gives
        // middle 50 and peaks of at most 48 px.
        float maxAmplitude = middle - 2;
        for (int i = 0; i < WAVES; i++) {
            // The first wave is the strongest; the others are fainter and lower.
            float progress = 1f - (float) i / WAVES;
            paint.setStrokeWidth(i == 0 ? 3f : 1f);
            paint.setAlpha((int) (255 * Math.max(0.2f, progress)));
            path.reset();
            // Steps of 2 px, so a 360 px view uses 181 points; including x == width closes the
            // curve at the right edge.
            for (int x = 0; x <= width; x += 2) {
                // Tapers the wave to 0 at both ends.
                float scaling = (float) (-Math.pow(2f * x / width - 1, 2) + 1);
                // With FREQUENCY 1.5, x from 0 to width spans 3π radians before phase shifts it.
                float y = (float) (scaling * maxAmplitude * amplitude * progress
                        * Math.sin(2 * Math.PI * FREQUENCY * x / width + phase) + middle);
                // The first point starts the path; all the others extend it.
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
