/*
 * A NestedScrollView that takes over a touch gesture once the finger has moved vertically more
 * than the system touch slop since the down event. It also passes every scroll position change to
 * an optional listener before the base handling runs. Each constructor reads the touch slop from
 * ViewConfiguration.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends androidx.core.widget.NestedScrollView {
    private OnScrollChangeListener onScrollChangeListener;


    private int lastTouchY;
    private int touchSlop;


    public MyNestedScrollView(Context context) {
        super(context);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int x, int y, int oldx, int oldy);
    }

    /**
     * 纵向移动超过touchSlop时拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getRawX();
                // Raw screen coordinates are used, so the reference point does not move when this
                // view scrolls its content.
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) ev.getRawY();
                // Only vertical travel counts. Example: slop 24 px and a move of 30 px intercepts,
                // while 20 px falls through to the base class.
                if (Math.abs(currentY - lastTouchY) > touchSlop) {
                    //判定为滑动
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called before super, so it sees the change first.
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }
}
