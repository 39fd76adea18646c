/*
 * Draws a white disc that fills the layout's shorter side, with a teal segment centred on the
 * bottom whose size follows percent. setPercent redraws the view. The XML constructor reads the
 * first attribute of the Intention2View styleable and uses 0.1 when it is absent.
 */
package com.jalsavik.zhaimao.find.pro.intention.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalsavik.zhaimao.find.R;

public class Intention2View extends LinearLayout {

    private int backgroundColor = 0;
    private Paint paint;
    /**
     * The fraction of the circle the segment covers; 0 draws no segment and 1 fills the whole
     * disc.
     */
    private float percent = .4f;

    public Intention2View(Context context) {
        super(context);
        init();
    }

    private void init(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Setting a background drawable lets a LinearLayout, which otherwise skips drawing itself,
        // reach onDraw.
        setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int realSize = height>width?width:height;
        paint.setColor(0xffffffff);
        canvas.drawCircle(width/2,height/2,realSize/2,paint);
        paint.setColor(0xff42bcc0);
        paint.setStyle(Paint.Style.FILL);
        // Angles run clockwise from the right, so 90 is the bottom. For percent 0.4 the sweep runs
        // 144 degrees from 18 to 162, and with useCenter false the fill is the chord segment at
        // the bottom.
        float angle = percent * 180;
        canvas.drawArc(new RectF(width/2-realSize/2,height/2-realSize/2,width/2+realSize/2,height/2+realSize/2),90-angle,angle*2,false,paint);
        canvas.restore();
    }

    public void setPercent(float percent){
        this.percent = percent;
        invalidate();
    }

    public Intention2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.Intention2View);
        // Index 0 is the first attribute listed in the styleable.
        percent = a.getFloat(0,.1f);
        a.recycle();
        init();
    }
}
