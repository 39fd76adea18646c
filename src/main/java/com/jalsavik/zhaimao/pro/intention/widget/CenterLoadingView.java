/*
 * Draws a cyan disc that fills the smaller side of the view. Over it, a second disc in the
 * background colour grows from the centre as an animator moves percent from 0 to 1. The growth
 * stops at 20 px inside the cyan edge, which leaves a ring. The animator is built once in the
 * constructor and runs when start() is called. Each frame stores percent and invalidates, and the
 * finish listener fires at the end. setBackgroundColor also recolours the inner disc so it matches
 * the view's background.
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

class CenterLoadingView extends View {
    private static final String TAG = "CenterPointView";
    /**
     * Fill colour of the growing inner disc; it starts as opaque white and follows
     * setBackgroundColor.
     */
    private int backColor = 0xFFFFFFFF;

    /**
     * Animated fraction in [0, 1], written by the update listener and read in draw.
     */
    private float percent;
    private Paint mPaint = new Paint();
    private OnViewFinishListener listener;

    public CenterLoadingView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFF000000);
        generateAnimator(2000);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawARGB(0, 0, 0, 0);
        super.draw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Half the smaller side: a 300x200 view gives 100.
        int radius = width <= height ? width / 2 : height / 2;
        canvas.save();
        mPaint.setColor(0xFF00FFFF);
        mPaint.setStyle(Paint.Style.FILL);
        RectF c = new RectF(width / 2 - radius, height / 2 - radius,
                width / 2 + radius, height / 2 + radius);
        canvas.drawOval(c, mPaint);
        // The inner disc stops 20 px short of the outer one. For radius 100 and percent 0.5, (100
        // - 20) * 0.5 = 40. The compound assignment truncates the product back to an int.
        radius = radius - 20;
        radius *= percent;
        RectF c2 = new RectF(width / 2 - radius, height / 2 - radius,
                width / 2 + radius, height / 2 + radius);
        mPaint.setColor(backColor);
        canvas.drawOval(c2, mPaint);
        canvas.restore();
        mPaint.setXfermode(null);
        Log.i(TAG, "draw: ondraw");
    }

    //开启动画
    public void start() {
        valueAnimator.start();
    }

    ValueAnimator valueAnimator;

    private void generateAnimator(int duration) {
        // Runs from 0 to 1 with a fast-out-slow-in curve over the given duration, which the
        // constructor sets to 2000 ms.
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                Log.i(TAG, "onAnimationUpdate: percent==" + percent);
                // invalidate schedules a redraw so draw picks up the new percent.
                invalidate();
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener may be set or replaced at any time before the animation ends; while
                // it is null, the end passes silently.
                if (listener != null) {
                    listener.onViewFinish();
                }
            }
        });
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Storing the colour first keeps the inner disc the same colour as the background drawn by
        // super.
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
