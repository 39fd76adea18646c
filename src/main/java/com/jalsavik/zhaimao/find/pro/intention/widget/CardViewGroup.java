/*
 * Stacks child views as cards and lets a horizontal fling animate the top card away. onMeasure
 * sizes every card from the parent width alone. onLayout shifts each lower card up and to the
 * right and leaves only the last child's listened views clickable. Touch handling is split between
 * the two touch methods: onInterceptTouchEvent gives ACTION_DOWN to the GestureDetector and takes
 * over once a drag passes the touch slop, and onTouchEvent feeds the detector from then on.
 * onFling picks the direction, and swipeTopCard plays the matching animation and removes the card
 * after it ends, which triggers a new layout.
 */
package com.jalsavik.zhaimao.find.pro.intention.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.GestureDetectorCompat;

import com.jalsavik.zhaimao.find.R;

import app.permission.ScreenUtils;

import java.lang.reflect.Field;

public class CardViewGroup extends ViewGroup {

    private GestureDetectorCompat gestureDetector ;
    /**
     * Both thresholds use the detector's units, pixels and pixels per second. A fling must pass
     * both the distance and the speed check before a card moves.
     */
    private float minSwipeDistance = 100;
    private float minSwipeVelocity = 10;
    /**
     * The same two Animation objects are reused for every swipe, and swipeTopCard replaces their
     * single listener each time.
     */
    private Animation swipeInAnimation;
    private Animation swipeOutAnimation;

    public CardViewGroup(Context context) {
        super(context);
        initGestures();
    }
    /**
     * Set to 10 dp in pixels by initGestures. It is the step by which each card below the top one
     * is offset in onLayout.
     */
    private int cardSpacing;

    private void initGestures(){
        cardSpacing = ScreenUtils.dpToPx(getContext(),10);
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets onTouchEvent claim ACTION_DOWN, so the rest of the gesture
                // is delivered to this group and onFling can fire.
                return true;
            }
            @Override
            public void onShowPress(MotionEvent e) {
                super.onShowPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.i("CardViewGroup", "onFling: "+velocityX);
                Log.i("CardViewGroup", "onFling: "+velocityY);

                // Check if fling was made from right to left.
                if (e1.getX() - e2.getX() > minSwipeDistance
                        && Math.abs(velocityX) > minSwipeVelocity) {
                    // Example: a fling from x=500 to x=350 moves 150 px left, which is over the
                    // 100 px threshold. At any horizontal speed above 10 it plays
                    // swipeOutAnimation on the top card.
                    swipeTopCard(2);
                    // Check if fling was made from left to right.
                } else if (e2.getX() - e1.getX() > minSwipeDistance
                        && Math.abs(velocityX) > minSwipeVelocity) {
                    swipeTopCard(1);
                }
                // The fling counts as handled even when neither branch ran.
                return true;
            }
        });
        swipeInAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.swipe_in);
        swipeOutAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.swipe_out);
    }

    private void swipeTopCard(int dir){
        // The top card is the last child, because later children are drawn over earlier ones and
        // onLayout makes only the last one clickable.
        final int index = getChildCount();
        if (index == 0)return;
        final View child = getChildAt(index-1);
        final Animation animation;
        if (dir==1){
            animation = swipeInAnimation;
        } else {
            animation = swipeOutAnimation;
        }
        // startAnimation only schedules the animation for the next draw, so the listener set on
        // the next line still receives onAnimationStart.
        child.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The card cannot be clicked while it is moving off.
                child.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                child.setClickable(true);
                // The card goes once its animation has shown, after the draw pass that ended it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // removeView requests a new layout, so onLayout runs again and makes the
                        // new last child the clickable top card.
                        removeView(child);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Any tag already on v must be a Boolean, because it is cast. Groups are tagged and walked
     * recursively. A view changes only when it has a click listener, so plain views keep their own
     * clickable state.
     */
    private void setChildrenClickable(View v,boolean clickable){
        Object tag = v.getTag();
        if( tag!=null){
            boolean old = (boolean) tag;
        }
        if (v instanceof ViewGroup){
            ViewGroup vv = (ViewGroup) v;
            vv.setTag(clickable);
            // A group with its own click listener, such as a card's header, follows the card too.
            if (Build.VERSION.SDK_INT >= 15 ? vv.hasOnClickListeners() : hasClickListener(vv)) {
                vv.setClickable(clickable);
            }
            for (int i = 0; i < vv.getChildCount(); i++) {
                setChildrenClickable(vv.getChildAt(i),clickable);
            }
        } else {
            boolean hasClickListener = Build.VERSION.SDK_INT >= 15 ?
                    v.hasOnClickListeners():hasClickListener(v);
            if (hasClickListener){
                v.setClickable(clickable);
                v.setTag(clickable);
            }
        }
    }

    //android 版本小于15无法直接用hasOnClickListeners方法，反射处理
    private boolean hasClickListener(View view){
        // Any failure to find a class or field, or to read a field, is printed and reported as no
        // click listener.
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            // This reads View's private mListenerInfo field. When it is null, no listener of any
            // kind has been set, so there can be no click listener.
            Field listenerInfo = viewClass.getDeclaredField("mListenerInfo");
            listenerInfo.setAccessible(true);
            //从View中获取该类的实例
            Object listenerInfoObject = listenerInfo.get(view);
            if (listenerInfoObject==null){
                return false;
            }

            Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            Field mOnClickListener = listenerInfoClass.getDeclaredField("mOnClickListener");
            mOnClickListener.setAccessible(true);
            Object onclickListener = mOnClickListener.get(listenerInfoObject);
            if(onclickListener!=null){
                //可点击
                return true;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example with cardSpacing 30 px and three cards: card 0 gets offset 60, left 210 and a
        // top 60 px above centred. Card 1 gets offset 30 and left 120. Top card 2 gets offset 0,
        // left 30 and is vertically centred.
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int measuredWidth = childView.getMeasuredWidth();
            int measuredHeight = childView.getMeasuredHeight();

            int offset = (childCount-i-1)*cardSpacing;
            int left = 3*offset+cardSpacing;
            int top = (height-measuredHeight)/2-offset;
            int right = left+measuredWidth;
            int bottom = top+measuredHeight;
            childView.layout(left,top,right,bottom);
            // Every layout pass recomputes clickability, so covered cards stop responding to their
            // click listeners while the top card responds.
            if (i==childCount-1){
                setChildrenClickable(childView,true);
            } else{
                setChildrenClickable(childView,false);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this group's own size from the specs; onLayout later reads that
        // size through getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Card size depends only on the width. A 1000 px parent measures each card at 800 by 428,
        // because integer division turns 3000/7 into 428.
        int measuredWidth = widthSize*4/5;
        int measuredHeight = widthSize*3/7;
        int cardWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, widthMode);
        int cardHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, widthMode);
        measureChildren(cardWidthSpec,cardHeightSpec);
    }

    private float downX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A sideways drag is taken from a clickable card (its header, say), so the fling that
        // follows still reaches the detector and the card gives no click.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down position is kept so later moves can be measured against it. The detector is
            // fed ACTION_DOWN here because a clickable child may consume it before onTouchEvent
            // ever runs.
            downX = event.getX();
            gestureDetector.onTouchEvent(event);
        }
        // Returning true sends the remaining events of the gesture to onTouchEvent. The slop is
        // the system distance a finger may drift before the movement counts as a drag.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the group handles itself go to the detector, whose onDown result keeps the
        // gesture here.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The XML constructor sets up the same detector, spacing and animations as the code
     * constructor.
     */
    public CardViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

}
