/*
 * Shows four square menu options that pop out one by one from the center of a transparent
 * FrameLayout and, once one is tapped, spiral back into the center while shrinking to nothing.
 * Attaching to a window schedules show after 200 ms, and show posts one add per label at 100 ms
 * steps. Each add builds an IntentionItemView, appends its TextView to both the layout and
 * itemViews, and starts that item's slide-out animator. A tap starts the shared expandAnimator,
 * whose updates move every view in itemViews through updateLayout, then reports the tapped item's
 * type to the OnMenuClickListener if one is set.
 */
package com.jalsavik.zhaimao.find.pro.intention.widget;

import com.jalsavik.zhaimao.find.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;

/**
 * an animator effect view of 4 procedures.
 */

public class IntentionView extends FrameLayout {

    private int backgroundColor = 0x00000000;
    /**
     * One item is built per entry, and its index becomes the item's type, which picks its
     * background, text colour and slide direction.
     */
    private String[] labels = {"我想\n买房", "我想\n卖房", "我想\n租房", "我想\n求租"};
    ValueAnimator expandAnimator;
    /**
     * Filled in label order, so index i equals the item's type, which updateLayout uses to pick
     * each view's starting angle.
     */
    private ArrayList<View> itemViews = new ArrayList<>(4);
    private OnMenuClickListener menuClickListener;

    public IntentionView(Context context) {
        super(context);
        init();
    }

    public IntentionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Delays of 100, 200, 300 and 400 ms make the four items appear one after another.
     */
    private void addItemsWithDelay() {
        for (int i = 0; i < labels.length; i++) {
            final int current = i;
            Runnable addRun = new Runnable() {
                @Override
                public void run() {
                    IntentionItemView itemView = new IntentionItemView(labels[current], current);
                    IntentionView.this.addView(itemView.getTextView());
                    itemViews.add(itemView.getTextView());
                    itemView.start();
                }
            };
            this.postDelayed(addRun, 100 * (i + 1));
        }
    }

    /**
     * Built once and started by any item's click; each eased 0-to-1 update goes to updateLayout,
     * and the start callback turns off clickability of every view in itemViews.
     */
    private void initAnimator(int duration) {
        expandAnimator = ValueAnimator.ofFloat(0, 1);
        expandAnimator.setInterpolator(new FastOutSlowInInterpolator());

        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float progress = (Float) animation.getAnimatedValue();
                updateLayout(progress);
            }
        });

        expandAnimator.setDuration(duration);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (View view : itemViews) {
                    view.setClickable(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    private void init() {
        setBackgroundColor(backgroundColor);
        initAnimator(1500);
    }

    /**
     * Puts item i on a circle of radius total * (1 - progress) at an angle of 180 * progress
     * degrees plus a phase of -90, 0, 90 or 180, scaled to 1 - progress. For a 600 x 900 view
     * total is 200: item 0 starts 200 px above center, is 100 px right of center at half size by
     * 0.5, and reaches the center at scale 0 by 1.
     */
    private void updateLayout(float progress) {
        int totalW = this.getMeasuredWidth();
        int totalH = this.getMeasuredHeight();
        int offset = totalW <= totalH ? totalW / 6 : totalH / 6;
        int itemCount = itemViews.size();

        int translationX = 0;
        int translationY = 0;

        int total = (offset * 2 + 0);
        for (int i = 0; i < itemCount; i++) {
            View view = itemViews.get(i);
            // At progress 0 the phases place items up, right, down and left (negative Y is up on
            // screen), the same spots applyProgress ends at, so the collapse starts where the
            // pop-out finished.
            switch (i) {
                case 0:
                    translationX = (int) (total * (1 - progress) * (Math.cos(((180 * progress - 90) * (Math.PI / 180)))));
                    translationY = (int) (total * (1 - progress) * (Math.sin(((180 * progress - 90) * (Math.PI / 180)))));
                    break;
                case 1:
                    translationX = (int) (total * (1 - progress) * (Math.cos(((180 * progress - 0) * (Math.PI / 180)))));
                    translationY = (int) (total * (1 - progress) * (Math.sin(((180 * progress - 0) * (Math.PI / 180)))));
                    break;
                case 2:
                    translationX = (int) (total * (1 - progress) * (Math.cos(((180 * progress + 90) * (Math.PI / 180)))));
                    translationY = (int) (total * (1 - progress) * (Math.sin(((180 * progress + 90) * (Math.PI / 180)))));
                    break;
                case 3:
                    translationX = (int) (total * (1 - progress) * (Math.cos(((180 * progress + 180) * (Math.PI / 180)))));
                    translationY = (int) (total * (1 - progress) * (Math.sin(((180 * progress + 180) * (Math.PI / 180)))));
                    break;
                default:
                    break;
            }
            view.setScaleX(1 - progress);
            view.setScaleY(1 - progress);
            // Subtracting offset, half an item's side, turns the orbit point into a top-left
            // translation, so the item's center sits on that point.
            view.setTranslationX(totalW / 2 + translationX - offset);
            view.setTranslationY(totalH / 2 + translationY - offset);
        }
    }

    public void show() {
        addItemsWithDelay();
    }

    /**
     * Items read the measured size when constructed, so show is deferred 200 ms past attach rather
     * than called before layout; items built while the size is still 0 get size 0.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                int w = IntentionView.this.getMeasuredWidth();
                int h = IntentionView.this.getMeasuredHeight();
                int offset = w <= h ? w / 8 : h / 8;
                IntentionView.this.show();
            }
        }, 200);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * The field initializers read the parent's measured size once, at construction, so later
     * parent resizes don't reach applyProgress.
     */
    private class IntentionItemView implements OnClickListener {
        ValueAnimator animator;
        int translationX, translationY;
        int type; // 0 top, 1 right, 2 bottom, 3 left
        TextView textView;
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        /**
         * For a 600 x 900 parent offset is 100 and size 200, one third of the shorter side.
         */
        int offset = parentWidth <= parentHeight ? parentWidth / 6 : parentHeight / 6;
        int size = offset * 2;
        int extraDistance = 0;
        ViewGroup.LayoutParams layoutParams;


        IntentionItemView(String label, int type) {
            textView = new TextView(getContext());
            textView.setText(label);
            textView.setGravity(Gravity.CENTER);
            switch (type) {
                case 0:
                    textView.setBackgroundResource(R.drawable.intention_option_bg_1);
                    textView.setTextColor(Color.WHITE);
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.intention_option_bg_2);
                    textView.setTextColor(Color.BLACK);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.intention_option_bg_3);
                    textView.setTextColor(Color.WHITE);
                    break;
                case 3:
                    textView.setBackgroundResource(R.drawable.intention_option_bg_4);
                    textView.setTextColor(Color.WHITE);
                    break;
                default:
                    break;
            }
            this.type = type;
            textView.setOnClickListener(this);
            layoutParams = new ViewGroup.LayoutParams(size, size);
            textView.setLayoutParams(layoutParams);
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new FastOutSlowInInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (Float) animation.getAnimatedValue();
                    applyProgress(progress);
                }
            });

            animator.setDuration(1500);
            // Disabling the TextView while it slides out keeps its click listener from firing
            // until it has reached its final place.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    textView.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    textView.setEnabled(true);
                }
            });

        }

        TextView getTextView() {
            return textView;
        }


        // 执行动画的关键性方法，根据progress更新缩放和位移。
        void applyProgress(float progress) {
            textView.setScaleX(progress);
            textView.setScaleY(progress);
            // Slides along one axis by (size + extraDistance) * progress, from a start that
            // centers the square on the parent. With a 600 x 900 parent at progress 1, type 0 gets
            // translation (200, 150), covering y 150 to 350, just above the centered square at y
            // 350 to 550.
            switch (type) {
                case 0:
                    translationX = 0;
                    translationY = (int) ((size + extraDistance) * progress * -1);
                    break;
                case 1:
                    translationX = (int) ((size + extraDistance) * progress);
                    translationY = 0;
                    break;
                case 2:
                    translationX = 0;
                    translationY = (int) ((size + extraDistance) * progress);
                    break;
                case 3:
                    translationX = (int) ((size + extraDistance) * progress * -1);
                    translationY = 0;
                    break;
                default:
                    break;
            }
            Log.i("IntentionView", "layout: " + translationX + "y==" + translationY);
            textView.setTranslationX(parentWidth / 2 - offset + translationX);
            textView.setTranslationY(parentHeight / 2 - offset + translationY);
        }

        public void start() {
            animator.start();
        }

        /**
         * The collapse moves all items, not just this one, and starts before the listener hears
         * this item's type.
         */
        @Override
        public void onClick(View v) {

            expandAnimator.start();
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(this.type);
            }
        }
    }

    public void setMenuOnClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(int type);
    }

}
