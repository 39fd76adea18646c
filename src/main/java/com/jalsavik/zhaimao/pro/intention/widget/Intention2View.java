/*
 * Draws a round gauge: a white disc sized to the view's smaller side, covered by a teal segment
 * that fills up from the bottom in proportion to percent. The value comes from the first styleable
 * attribute (0.1 if absent) when inflated, stays 0.4 when built in code, and setPercent changes it
 * and redraws.
 */
package com.jalsavik.zhaimao.pro.intention.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalsavik.zhaimao.R;

public class Intention2View extends LinearLayout {
    private static final String TAG = "IntentionView";
    private int backgroundColor = 0;
    private Paint mPaint;
    String[] conditions_1 = {"不限","100万以下","100-300万","300-1000万","1000万以上"};
    String[] conditions_2 = {"不限","1000元以下","1000-1500元","1500-2000元",
            "2000-3000元","3000-5000元","5000元以上"};
    private float percent = 0.4f;
    public Intention2View(Context context) {
        super(context);
        init();
    }

    public Intention2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Intention2View);
        percent = a.getFloat(0, 0.1f);
        a.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Holds the smaller side and is used as the disc's diameter, so the circle and the arc
        // stay inside a non-square view.
        int radius = height > width ? width : height;
        mPaint.setColor(Color.WHITE);

        canvas.drawCircle(width / 2,height / 2,radius /2,mPaint);
        mPaint.setColor(0xff42bcc0);
        mPaint.setStyle(Paint.Style.FILL);

        // Half the sweep, centred on 90 degrees (straight down, since Canvas angles run clockwise
        // from three o'clock); with useCenter false only the chord segment is filled. Example:
        // percent 0.4 gives start 18 and sweep 144, 0.5 fills the lower half, 1 fills the whole
        // disc.
        float single = 180 * percent;
        canvas.drawArc(new RectF((width - radius) / 2f,(height - radius) / 2f,(width + radius) / 2f,(height + radius) / 2f),90-single,2*single,false,mPaint);
        canvas.restore();
    }
    public void setPercent(float percent){
        this.percent = percent;
        invalidate();
    }
}
