/*
 * Shows a four-bubble intention menu that blooms out of the view's centre and collapses back into
 * it. Shortly after attachment, restart schedules four Item bubbles, and each animates its own
 * scale and translation from the centre out to a spot above, right, below or left. Clicking a
 * bubble runs the shared close animator, which drives mathAngle to spin every bubble half a turn
 * while shrinking it toward the centre, and then reports the bubble's index to the
 * MenuOnClickListener. Bubbles are placed only through translation, so all of them share the same
 * laid-out origin.
 */
package com.jalsavik.zhaimao.pro.intention.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;

import java.util.ArrayList;

public class IntentionView extends FrameLayout implements CenterPointView.OnViewFinishListener{

    private static final String TAG = "IntentionView";
    /**
     * Shared collapse animation, built once in init; any Item click starts it, and it moves every
     * bubble in views.
     */
    ValueAnimator intentionCloseAnimator;
    private int backgroundColor = 0;
    /**
     * One label per bubble; the array index becomes the Item position, which picks both its
     * direction and its background.
     */
    private String[] intents = new String[]{"我想\n买房","我想\n卖房","我想\n租房","我想\n求租"};
    private MenuOnClickListener menuOnClickListener;
    /**
     * Bubbles in the order they were added; mathAngle reads them by index, so entry i keeps
     * direction i.
     */
    private ArrayList<View> views = new ArrayList<>(4);
    public IntentionView(Context context) {
        super(context);
        init();
    }

    public IntentionView(Context context, AttributeSet attrs) {
        super( context, attrs);
        init();
    }


    private void init() {
        setBackgroundColor(backgroundColor);
        generateAnimator(1500);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Items read the measured size when they are created, so a zero size would give zero-sized
        // bubbles; restart runs 200 ms after attachment.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                int radius = width > height ? height / 8 : width / 8;
             restart();
            }
        },200);
    }

    /**
     *
     * 计算角度
     */
    private void mathAngle(float percent) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Uses the same radius rule as Item, a sixth of the smaller side, so the collapse starts
        // where the entry animation ended: at percent 0 each bubble sits 2*radius from the centre
        // at -90, 0, 90 or 180 degrees (up, right, down, left, since y grows downward).
        int radius = width > height ? height / 6 : width / 6;

        int offset = 0;
        int x = 0;
        int y = 0;
        int count = views.size();
        int diamss = radius * 2;
        for (int i = 0; i < count; i++){
            View view = views.get(i);
            switch (i){
                case 0:
                    // Distance and scale both shrink by (1-percent) while the angle advances by
                    // 180*percent, so each bubble sweeps half a turn clockwise into the centre.
                    // Example with radius 100: at percent 0.5, bubble 1 is at angle 90, with x 0,
                    // y 100 and scale 0.5.
                    x = (int) ((diamss + offset)  * (1-percent) * Math.cos(Math.PI / 180 * (180 * percent - 90)));
                    y = (int) ((diamss + offset)  * (1-percent)* Math.sin(Math.PI / 180 * (180 * percent - 90)));
                    break;
                case 1:
                    x = (int) ((diamss + offset)  * (1-percent)* Math.cos(Math.PI / 180 * (180 * percent - 0)));
                    y = (int) ((diamss + offset) * (1-percent)* Math.sin(Math.PI / 180 * (180 * percent - 0)));
                    break;
                case 2:
                    x = (int) ((diamss + offset)  * (1-percent) * Math.cos(Math.PI / 180 * (180 * percent + 90)));
                    y = (int) ((diamss + offset)  * (1-percent)* Math.sin(Math.PI / 180 * (180 * percent + 90)));
                    break;
                case 3:
                    x = (int) ((diamss + offset)  * (1-percent)* Math.cos(Math.PI / 180 * (180 * percent + 180)));
                    y = (int) ((diamss + offset)  * (1-percent)* Math.sin(Math.PI / 180 * (180 * percent + 180)));
                    break;
            }
            view.setScaleX(1 - percent);
            view.setScaleY(1 - percent);
            // Subtracting radius turns the bubble's centre offset into a top-left translation,
            // because each bubble is 2*radius square and FrameLayout places it at the top-left
            // corner.
            view.setTranslationX(width /2 + x - radius);
            view.setTranslationY(height /2 + y - radius);
        }
    }

    private void addContentView() {
        for (int i = 0; i < intents.length; i++){
            final int index = i;
            // Bubbles appear 100 ms apart (at 100, 200, 300 and 400 ms); each call adds four new
            // views and four new list entries.
            postDelayed(new Runnable() {
                public void run() {
                    Item item = new Item(intents[index],index);
                    addView(item.getView());
                    views.add(item.getView());
                    item.start();
                }
            },(i + 1) * 100); // 延时执行
        }
    }

    public void restart() {
        addContentView();
    }

    private void generateAnimator(int duration) {
        intentionCloseAnimator = ValueAnimator.ofFloat(0, 1f);
        intentionCloseAnimator.setInterpolator(new FastOutSlowInInterpolator());
        intentionCloseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                mathAngle(percent);
            }
        });
        intentionCloseAnimator.setDuration(duration);
        intentionCloseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marks the bubbles not clickable when the collapse begins, so they take no
                // further clicks during it.
                for (View item : views){
                    item.setClickable(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    @Override
    public void onViewFinish() {
    }

    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        this.menuOnClickListener = menuOnClickListener;
    }

    public interface MenuOnClickListener{
        void onMenuClick(int index);
    }

    private class Item implements View.OnClickListener{

        /**
         * Size is read when the Item is built inside the delayed runnable; radius is a sixth of
         * the smaller side, and each bubble is a square childWidth = 2*radius wide.
         */
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int radius = width > height ? height / 6 : width / 6;
        int offset = 0;
        int x = 0;
        int y = 0;

        int childWidth = radius * 2;
        TextView childAt;
        int position;
        ViewGroup.LayoutParams params;
        ValueAnimator animator;
        Item(String text,int postion){
            childAt = new TextView(getContext());
            childAt.setText(text);
            childAt.setGravity(Gravity.CENTER);
            switch (postion){
                case 0:
                    childAt.setBackgroundResource(R.drawable.intention_shape_bg_1_1);
                    childAt.setTextColor(0xffffffff);
                    break;
                case 1:
                    childAt.setBackgroundResource(R.drawable.intention_shape_bg_1_2);
                    childAt.setTextColor(0xff000000);
                    break;
                case 2:
                    childAt.setBackgroundResource(R.drawable.intention_shape_bg_1_3);
                    childAt.setTextColor(0xffffffff);
                    break;
                case 3:
                    childAt.setBackgroundResource(R.drawable.intention_shape_bg_1_4);
                    childAt.setTextColor(0xffffffff);
                    break;
            }
            position = postion;
            childAt.setOnClickListener(this);
            params = new ViewGroup.LayoutParams(childWidth,childWidth);
            childAt.setLayoutParams(params);
            animator = ValueAnimator.ofFloat(0, 1f);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (float) animation.getAnimatedValue();
                    layout(percent);
                }
            });
            animator.setDuration(1500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The bubble is disabled while it grows, so it ignores clicks until it is
                    // fully placed.
                    childAt.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    childAt.setEnabled(true);
                }
            });
        }

        /**
         * Scales the bubble from 0 to 1 and slides it childWidth out along its own axis. Example:
         * a 600x900 view gives radius 100; at percent 1, bubble 0 ends at translation (200, 150),
         * with its centre 200 pixels above the view centre.
         */
        void layout(float percent){
            childAt.setScaleX(percent);
            childAt.setScaleY(percent);
            switch (position){
                case 0:
                    x = 0;
                    y = (int) (-(childWidth + offset)  * percent);
                    break;
                case 1:
                    x = (int) ((childWidth + offset) * percent);
                    y = 0;
                    break;
                case 2:
                    x = 0;
                    y = (int) ((childWidth + offset)  * percent);
                    break;
                case 3:
                    x = (int) (-(childWidth + offset)  * percent);
                    y = 0;
                    break;
            }
            Log.i(TAG, "layout: "+x + "y=="+y);
            childAt.setTranslationX(width /2 - radius + x);
            childAt.setTranslationY(height /2 - radius + y);
        }
        public void start() {
            animator.start();
        }


        @Override
        public void onClick(View v) {
            // Starts the collapse for all bubbles before notifying the listener, which may be
            // null.
            intentionCloseAnimator.start();
            if (menuOnClickListener != null){
                menuOnClickListener.onMenuClick(position);
            }
        }

        TextView getView() {
            return childAt;
        }
    }


}
