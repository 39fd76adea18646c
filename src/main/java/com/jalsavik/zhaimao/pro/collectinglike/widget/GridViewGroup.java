/*
 * Lays out children as square cards in a grid with a fixed number of columns. onMeasure works out
 * one card width from the available width, the column count and the margin, then measures every
 * child at that size and sets its own height to fit all rows. onLayout places child i at column i
 * % column and row i / column, using the same margin. setColumn asks for a new layout, but
 * setMargin does not, so a new margin only shows after the next measure pass. A private routine
 * slides the last child out to the left or right.
 */
package com.jalsavik.zhaimao.pro.collectinglike.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalsavik.zhaimao.R;
import com.zaltelio.android.module.util.DensityUtil;

public class GridViewGroup extends ViewGroup {

    private static final String TAG = "GridViewGroup";

    private int column = 3;// 列数

    /**
     * Pixel gap, set to 10dp in init. Each card has a margin on both sides, and the whole row has
     * one extra margin.
     */
    private int margin;

    private Animation removeRightAnimation;

    private Animation removeLeftAnimation;

    public GridViewGroup(Context context) {
        super(context);
        init();
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        margin = DensityUtil.dip2px(getContext(),10);

        removeRightAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.card_remove_right);
        removeLeftAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.card_remove_left);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: widthSize 1080 and margin 30 with 3 columns gives (1080 - 30) / 3 - 60 = 350 -
        // 60 = 290 px per card.
        int cardWidth = (widthSize - margin) / column - margin*2;

        int cardWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cardWidth, widthMode);
        // The height spec reuses cardWidth and widthMode, so every child is measured as a square.
        int cardHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cardWidth, widthMode);

        measureChildren(cardWidthMeasureSpec,cardHeightMeasureSpec);

        int childCount = getChildCount();
        // Rows round up, so 7 children in 3 columns need 3 rows.
        int row = childCount % column == 0 ? childCount / column : childCount / column + 1;

        // The parent's height spec is not used; the height is the rows times (card + 2 margins),
        // for example 3 * (290 + 60) = 1050.
        heightSize = (cardWidth + margin*2) * row;

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        int count = getChildCount();
        for(int i = 0;i<count;i++){
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // Example with margin 30 and card 290: child 4 in 3 columns sits in column 1, row 1,
            // so l = 30 * 3 + 290 = 380 and t = 30 * 3 + 290 = 380.
            l = margin * (i % column * 2 + 1) + i % column * childWidth;
            t = margin * (i / column * 2 + 1) + i / column * childHeight;

            // The right and bottom edges go one margin past the measured size of the child.
            r = l + childWidth + margin;
            b = t + childHeight + margin;

            childView.layout(l, t, r, b);
        }
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setColumn(int column){
        this.column = column;
        requestLayout();
    }

    /**
     * position only picks the direction, 1 for right and anything else for left; the view animated
     * and removed is always the last child.
     */
    private void removeItemView(int position) {
        int count = getChildCount();
        if (count == 0)
            return;
        final View childAt = getChildAt(count - 1);
        Animation animationCurrent = null;
        if(position == 1){
            animationCurrent = removeRightAnimation;
        }else{
            animationCurrent = removeLeftAnimation;
        }
        childAt.startAnimation(animationCurrent);

        // Animation keeps one listener, so setting it here replaces the listener from any earlier
        // removal that used the same Animation object.
        animationCurrent.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                childAt.setClickable(false);
                removeView(childAt);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                childAt.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
