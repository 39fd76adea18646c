package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws one extra header view over its rows, placed according to the state the
 * adapter reports for the first visible position.
 */
public class PinnedHeaderListView extends ListView {

    public static interface PinnedHeaderAdapter {

        /**
         * Classes that wish to be used as a pinned section in the {@link PinnedHeaderListView} class should
         * implement this method so that the custom pinned header can be updated when scrolling.
         *
         * @param pinnedHeader the pinned header view
         * @param position     the current position - which can be used to update the data in the pinned header
         */
        public void configurePinnedHeader(View pinnedHeader, int position, int alpha);

        /**
         * Classes should use this method to indicate the state of the pinned header according to the list position.
         *
         * @return 0 (gone), 1 (visible) or 2 (pushed up)
         */
        public int getPinnedHeaderState(int position);
    }

    private View pinnedHeader;
    private PinnedHeaderAdapter pinnedAdapter;
    private boolean pinnedHeaderVisible = true;
    private int pinnedHeaderWidth;
    private int pinnedHeaderHeight;

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context) {
        super(context);
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must implement PinnedHeaderAdapter. Any other non-null adapter fails this
        // cast.
        this.pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }

    public void setPinnedHeader(View view) {
        this.pinnedHeader = view;
        requestLayout();
    }

    /**
     * 更新指定位置 pinned header 的信息
     */
    public void updatePinnedHeader(int position) {
        if (pinnedHeader == null)
            return;

        int state = pinnedAdapter.getPinnedHeaderState(position);

        switch (state) {
            case 1: // 显示
                // alpha is always passed as 0.
                pinnedAdapter.configurePinnedHeader(pinnedHeader, position, 0);
                pinnedHeaderVisible = true;
                pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
                break;
            case 2: // 被顶起
                pinnedAdapter.configurePinnedHeader(pinnedHeader, position, 0);
                pinnedHeaderVisible = true;

                // The header slides up as this first row's bottom edge passes above the header's
                // height.
                View firstView = getChildAt(0);

                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    int headerHeight = pinnedHeader.getHeight();
                    int y = 0;
                    // For example, a header 40 px tall and a first-row bottom at 25 give y = −15,
                    // so the header spans −15 to 25 and looks pushed up.
                    if (bottom < headerHeight)
                        y = bottom - headerHeight;
                    // Lays the header out again only when its offset has changed.
                    if (pinnedHeader.getTop() != y)
                        pinnedHeader.layout(0, y, pinnedHeaderWidth, pinnedHeaderHeight + y);
                }
                break;
            case 0: // 隐藏
                pinnedHeaderVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows, so the header stays on top of them.
        super.dispatchDraw(canvas);
        if (pinnedHeader != null && pinnedHeaderVisible)
            drawChild(canvas, pinnedHeader, getDrawingTime());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            // First reset to the top, then corrected for the current first visible row.
            pinnedHeader.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // This class never adds the header as a child, so it is measured here by hand.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
            pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
        }
    }
}
