/*
 * Arranges child views in lines along a main axis: the width when the orientation attribute is 0,
 * the height otherwise. A new line starts when the next child would overrun the available size or
 * asks for one. onMeasure does all the work: it measures each visible child, works out its
 * position including padding, stores it in the child's TagLayoutParams and resolves its own size
 * from the extent reached. onLayout only reads those stored positions, so it depends on a measure
 * pass having run first. A child's own margin attributes, when set, replace the layout-wide
 * spacing after it.
 */
package com.jalsavik.zhaimao.find.widget.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.zhaimao.find.R;

/**
 * 实现自动折行的流式布局
 */
public class FlowLayout extends ViewGroup {
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int orientation = 0;
    private boolean debugDraw = false;

    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public static class TagLayoutParams extends ViewGroup.LayoutParams {
        /**
         * Sentinel meaning the attribute was not given; getHorizontalSpacing and
         * getVerticalSpacing then fall back to the layout-wide values.
         */
        private static int NO_VALUE = -1;
        private int marginRight = NO_VALUE;
        private int marginBottom = NO_VALUE;
        private boolean forceNewLine = false;

        /**
         * Absolute position within this layout, padding included, written by onMeasure and read by
         * onLayout.
         */
        private int posX;
        private int posY;

        public TagLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            readAttributes(c, attrs);
        }

        private void readAttributes(Context c, AttributeSet attrs) {
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                marginRight = a.getDimensionPixelSize(0, NO_VALUE);
                marginBottom = a.getDimensionPixelSize(2, NO_VALUE);
                forceNewLine = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
        }

        /**
         * @return true if marginRight is specifed
         */
        public boolean hasHorizontalSpacing() {
            return marginRight != NO_VALUE;
        }

        public void setPosition(int left, int top) {
            this.posX = left;
            this.posY = top;
        }

        /**
         * @return true if marginBottom is specifed
         */
        public boolean hasVerticalSpacing() {
            return marginBottom != NO_VALUE;
        }

        /**
         * Params made with these constructors keep both margins at NO_VALUE and forceNewLine
         * false, so the child uses the layout's spacing.
         */
        public TagLayoutParams(int w, int h) {
            super(w, h);
        }

        public TagLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private Paint createPaint(int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(2);
        return p;
    }

    /**
     * 边距调试，显示margin
     */
    private void drawDebugLines(Canvas canvas, View child) {
        if(!debugDraw) return;

        // Yellow marks a child's own margin, green the layout-wide spacing and red a forced line
        // start; each arrow ends in two 4px strokes that form its head.
        Paint yellow = createPaint(Color.YELLOW);
        Paint green = createPaint(Color.GREEN);
        Paint red = createPaint(Color.RED);

        TagLayoutParams p = (TagLayoutParams) child.getLayoutParams();
        // draw margin line
        if (p.marginRight > 0) {
            float tx, ty;
            tx = child.getRight();
            ty = child.getTop() + child.getHeight() / 2f;
            canvas.drawLine(tx, ty, tx + p.marginRight, ty, yellow);
            canvas.drawLine(tx + p.marginRight - 4, ty - 4, tx + p.marginRight, ty, yellow);
            canvas.drawLine(tx + p.marginRight - 4, ty + 4, tx + p.marginRight, ty, yellow);
        } else if (horizontalSpacing > 0) {
            float tx, ty;
            tx = child.getRight();
            ty = child.getTop() + child.getHeight() / 2f;
            canvas.drawLine(tx, ty, tx + horizontalSpacing, ty, green);
            canvas.drawLine(tx + horizontalSpacing - 4, ty - 4, tx + horizontalSpacing, ty, green);
            canvas.drawLine(tx + horizontalSpacing - 4, ty + 4, tx + horizontalSpacing, ty, green);
        }
        if (p.marginBottom > 0) {
            float tx, ty;
            tx = child.getLeft() + child.getWidth() / 2f;
            ty = child.getBottom();
            canvas.drawLine(tx, ty, tx, ty + p.marginBottom, yellow);
            canvas.drawLine(tx - 4, ty + p.marginBottom - 4, tx, ty + p.marginBottom, yellow);
            canvas.drawLine(tx + 4, ty + p.marginBottom - 4, tx, ty + p.marginBottom, yellow);
        } else if (verticalSpacing > 0) {
            float tx, ty;
            tx = child.getLeft() + child.getWidth() / 2f;
            ty = child.getBottom();
            canvas.drawLine(tx, ty, tx, ty + verticalSpacing, green);
            canvas.drawLine(tx - 4, ty + verticalSpacing - 4, tx, ty + verticalSpacing, green);
            canvas.drawLine(tx + 4, ty + verticalSpacing - 4, tx, ty + verticalSpacing, green);
        }

        // The red tick crosses the child's leading edge on the main axis: a vertical tick at its
        // left for orientation 0, a horizontal one at its top otherwise.
        if (p.forceNewLine) {
            if (orientation == 0) {
                float tx, ty;
                tx = child.getLeft();
                ty = child.getTop() + child.getHeight() / 2f;
                canvas.drawLine(tx, ty - 6, tx, ty + 6, red);
            } else {
                float tx, ty;
                tx = child.getLeft() + child.getWidth() / 2f;
                ty = child.getTop();
                canvas.drawLine(tx - 6, ty, tx + 6, ty, red);
            }
        }
    }

    /**
     * 获取每一项之间的横向间距，默认为控件属性指定的值，
     * 除非子项通过layout_marginRight指定了值
     *
     * @return 单位和xml指定的一样，都是px
     */
    private int getHorizontalSpacing(TagLayoutParams lp) {
        return lp.hasHorizontalSpacing() ? lp.marginRight : horizontalSpacing;
    }

    /**
     * 获取每一项之间的纵向间距，默认为控件属性指定的值，
     * 除非子项通过layout_marginBottom指定了值
     *
     * @return 单位和xml指定的一样，都是px
     */
    private int getVerticalSpacing(TagLayoutParams lp) {
        return lp.hasVerticalSpacing() ? lp.marginBottom : verticalSpacing;
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        try {
            horizontalSpacing = a.getDimensionPixelSize(2, 0);
            verticalSpacing = a.getDimensionPixelSize(5, 0);
            orientation = a.getInteger(0, 0);
            debugDraw = a.getBoolean(1, false);

        } finally {
            a.recycle();
        }

    }

    @Override
    protected TagLayoutParams generateDefaultLayoutParams() {
        return new TagLayoutParams(TagLayoutParams.WRAP_CONTENT, TagLayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params types makes ViewGroup convert them through
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added, so the casts to
        // TagLayoutParams hold.
        return p instanceof TagLayoutParams;
    }

    @Override
    public TagLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new TagLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The lines are drawn after the child, so they appear on top of it.
        boolean r = super.drawChild(canvas, child, drawingTime);
        drawDebugLines(canvas, child);
        return r;
    }

    @Override
    protected TagLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new TagLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r, b arguments are not needed, because each stored position already includes
        // padding.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View child = getChildAt(i);
            TagLayoutParams lp = (TagLayoutParams) child.getLayoutParams();

            int left, top;
            left = lp.posX;
            top = lp.posY;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available size inside the padding. The spec size is used whatever its mode; the mode
        // decides below whether wrapping applies.
        final int selfWidth = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingRight() - getPaddingLeft();
        final int selfHeight = MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom();

        int selfMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfSpecSize = selfWidth;
        if (orientation != 0) {
            selfSpecSize = selfHeight;
            selfMode = MeasureSpec.getMode(heightMeasureSpec);
        }

        // mainEnd is where the next child would start on the current line. maxSecondSize is the
        // current line's depth including spacing, and maxChildSecondSize its depth without
        // spacing. secondOffset is where the current line begins on the cross axis.
        int mainTotal = 0;
        int secondTotal = 0;
        int mainEnd = 0;
        int maxSecondSize = 0;
        int maxChildSecondSize = 0;
        int secondOffset = 0;
        int secondSize = 0;

        int childCount = getChildCount();
        for (int a = 0; a < childCount; a ++) {
            View child = getChildAt(a);

            // Gone children are neither measured nor given a new position, and they take no space.
            if (child.getVisibility() == View.GONE) continue;

            TagLayoutParams lp = (TagLayoutParams) child.getLayoutParams();
            // Children are measured against the parent's specs minus padding, so a match_parent
            // child fills the inner size.
            child.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight(), lp.width),
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                            getPaddingTop() + getPaddingBottom(), lp.height));

            int hSpacing = getHorizontalSpacing(lp);
            int vSpacing = getVerticalSpacing(lp);

            int mainSize = child.getMeasuredWidth();
            int mainSpace = hSpacing;
            secondSize = child.getMeasuredHeight();
            int secondSpace = vSpacing;
            // In the other orientation the same variables get swapped dimensions and spacings, so
            // the line logic below is written once for both axes.
            if (orientation != 0) {
                mainSize = child.getMeasuredHeight();
                mainSpace = vSpacing;
                secondSize = child.getMeasuredWidth();
                secondSpace = hSpacing;
            }
            // end of this child on the main axis, without its trailing spacing
            int childMainEnd = mainEnd + mainSize;
            mainEnd = childMainEnd + mainSpace;
            // Wrapping is tested on the child's end without its trailing spacing, and it never
            // applies in UNSPECIFIED mode. Example: with 300 available, spacing 10 and three
            // 120x40 children, the first two end at 120 and 250. The third would end at 380 > 300,
            // so it starts a new line at secondOffset 0 + 50 with childMainEnd 120.
            if (lp.forceNewLine
                    || (selfMode != MeasureSpec.UNSPECIFIED && childMainEnd > selfSpecSize)) {
                /* start a new line */
                secondOffset += maxSecondSize;
                maxSecondSize = secondSize + secondSpace;
                mainEnd = mainSpace + mainSize;
                maxChildSecondSize = secondSize;
                childMainEnd = mainSize;
            }
            maxSecondSize = Math.max(maxSecondSize, secondSize + secondSpace);
            maxChildSecondSize = Math.max(maxChildSecondSize, secondSize);

            // childMainEnd - mainSize is the child's start on its line.
            int absoluteX = getPaddingLeft() + childMainEnd - mainSize;
            int absoluteY = getPaddingTop() + secondOffset;
            if (orientation != 0) {
                absoluteX = getPaddingLeft() + secondOffset;
                absoluteY = getPaddingTop() + childMainEnd - mainSize;
            }
            lp.setPosition(absoluteX, absoluteY);

            mainTotal = Math.max(mainTotal, childMainEnd);
            // Uses maxChildSecondSize, so the last line's trailing spacing is not counted. In the
            // example above, secondTotal is 50 + 40 = 90 and mainTotal is max(120, 250, 120) =
            // 250.
            secondTotal = secondOffset + maxChildSecondSize;
        }

        int maxHorizontal = mainTotal + getPaddingRight() + getPaddingLeft();
        int maxVertical = secondTotal + getPaddingBottom() + getPaddingTop();
        // In the other orientation mainTotal is a vertical extent, so vertical padding is added to
        // it, and the two totals are swapped back to width and height below.
        if (orientation != 0) {
            maxHorizontal = mainTotal + getPaddingBottom() + getPaddingTop();
            maxVertical = secondTotal + getPaddingLeft() + getPaddingRight();
        }
        if (orientation == 0) {
            // resolveSize keeps the wanted size unless the spec is EXACTLY, or AT_MOST with a
            // smaller limit, in which case it uses the spec size.
            setMeasuredDimension(resolveSize(maxHorizontal, widthMeasureSpec),
                    resolveSize(maxVertical, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(maxVertical, widthMeasureSpec),
                    resolveSize(maxHorizontal, heightMeasureSpec));
        }
    }
}
