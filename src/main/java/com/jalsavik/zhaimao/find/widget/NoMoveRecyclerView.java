/*
 * A RecyclerView that consumes every move event, so dragging never scrolls it. An upward swipe
 * instead triggers one HomeActionListener.onAction call, at most once per second. Moves are
 * counted between down and up. Fewer than five counts as a tap, and the up event is passed to the
 * base class.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.fragment.home.cards.HomeActionListener;

public class NoMoveRecyclerView extends RecyclerView {

    public NoMoveRecyclerView(Context context) {
        super(context);
    }

    private int moveCount = 0;

    public NoMoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private long lastUpTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                // Returning true without calling super consumes the move, so the list never
                // scrolls from a drag.
                return true;
            case MotionEvent.ACTION_DOWN:
                if(downEvent != null){
                    // The previous copy is recycled before a new one is obtained, so only one
                    // stored down event is held at a time.
                    downEvent.recycle();
                }
                // A copy is kept because the delivered event object may be reused after dispatch
                // returns.
                downEvent = MotionEvent.obtain(ev);
                moveCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                // Example: 3 moves count as a tap; the counter resets and the up event reaches
                // super so clicks still work.
                if (moveCount < 5) {
                    moveCount = 0;
                    break;
                }
                // A negative value means the finger lifted above where it went down.
                float deltaY = ev.getY() - downEvent.getY();
                //手指向上滑动
                if (deltaY < 0 && onUpTouchListener != null) {
                    long now = System.currentTimeMillis();
                    // A second upward swipe within 1000 ms returns false without calling the
                    // listener.
                    if(now - lastUpTime < 1000){
                        return false;
                    }
                    lastUpTime = now;
                    onUpTouchListener.onAction();
                    return true;
                }
                // A downward swipe, or no listener, resets the counter and passes the up event to
                // super.
                moveCount = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    private MotionEvent downEvent;
    private HomeActionListener onUpTouchListener;

    public HomeActionListener getOnUpTouchListener() {
        return onUpTouchListener;
    }

    public void setOnUpTouchListener(HomeActionListener onUpTouchListener) {
        this.onUpTouchListener = onUpTouchListener;
    }
}
