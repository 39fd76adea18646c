/*
 * Draws a ring in two phases that share one animator, with isClose choosing the phase. start()
 * clears isClose, and the inner background-coloured disc grows until only a 15 px cyan ring is
 * left. close() sets isClose and replays the same animator with 1 - percent, so the ring and the
 * inner disc shrink together to nothing. The finish listener fires at the end of either phase.
 * setBackgroundColor keeps the inner disc matched to the view's background.
 */
package com.jalsavik.zhaimao.pro.intention.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.ColorInt;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.util.Log;
import android.view.View;

class CenterPointView extends View {
    private static final String TAG = "CenterPointView";
    /**
     * Set only by start and close, just before the animator runs; draw reads it on every frame.
     */
    private boolean isClose;
    /**
     * Colour of the inner disc, a light grey until setBackgroundColor replaces it.
     */
    private int backColor = 0xFFE7E7E7;

    private float percent;
    private Paint mPaint = new Paint();
    private OnViewFinishListener listener;
    /**
     * Read once, when the constructor configures the animator, so later changes to this field have
     * no effect.
     */
    private int duration = 1500;

    public CenterPointView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFF000000);
        // Goes from 0 to 1 with a fast-out-slow-in curve; each frame stores percent and
        // invalidates.
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                Log.i(TAG, "onAnimationUpdate: percent==" + percent);
                invalidate();
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Both start and close end here, so callers must track which phase has just
                // finished.
                if (listener != null) {
                    listener.onViewFinish();
                }
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawARGB(0, 0, 0, 0);
        super.draw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Half the smaller side; a 400x600 view gives 200.
        int radius = width <= height ? width / 2 : height / 2;
        float drawPercent = percent;
        if (isClose) {
            // While closing, 1 - percent is drawn instead and shrinks the outer radius: an
            // animated 0.25 draws at 0.75.
            drawPercent = 1 - percent;
            radius *= drawPercent;
        }
        canvas.save();
        mPaint.setColor(0xFF00FFFF);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(20);
        RectF c = new RectF(width / 2 - radius, height / 2 - radius,
                width / 2 + radius, height / 2 + radius);
        canvas.drawOval(c, mPaint);
        // This leaves a 15 px ring. The inner radius is (radius - 15) * drawPercent, truncated to an
        // int.
        radius = radius - 15;
        radius *= drawPercent;
        RectF c2 = new RectF(width / 2 - radius, height / 2 - radius,
                width / 2 + radius, height / 2 + radius);
        mPaint.setColor(backColor);
        canvas.drawOval(c2, mPaint);
        canvas.restore();
        mPaint.setXfermode(null);
    }

    //开启动画
    public void start() {
        // Opening phase: draw uses percent as it is, so the outer disc stays at full size while
        // the inner one grows.
        isClose = false;
        valueAnimator.start();
    }

    ValueAnimator valueAnimator;

    public void close() {
        // close reuses the same animator and listeners as start and changes only how draw reads
        // percent.
        isClose = true;
        valueAnimator.start();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Stored before super so the inner disc blends with the background that super paints.
        backColor = color;
        super.setBackgroundColor(color);
    }

    public void setOnFinishListener(OnViewFinishListener listener) {
        this.listener = listener;
    }

    interface OnViewFinishListener {
        void onViewFinish();
    }
}
