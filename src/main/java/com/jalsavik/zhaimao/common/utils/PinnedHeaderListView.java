/*
 * A ListView that draws one extra header view over its rows and keeps it pinned at the top. For
 * the first visible position, the adapter decides whether the header is hidden, fixed or being
 * pushed up. onMeasure sizes the header, onLayout places it at the top and calls
 * updatePinnedHeader, and dispatchDraw draws it after the rows so it sits above them. The adapter
 * passed to setAdapter must implement PinnedHeaderAdapter, because setAdapter casts it.
 */
package com.jalsavik.zhaimao.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    private boolean pinnedVisible = true;
    private PinnedHeaderAdapter pinnedAdapter;
    private int pinnedWidth;
    private int pinnedHeight;
    private View pinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until a header is set; after that it needs the adapter for the state. States
     * other than 0, 1 and 2 leave visibility and position as they were.
     */
    public void updatePinnedHeader(int firstVisibleItem) {
        if (pinnedHeader == null) {
            return;
        }
        int headerState = pinnedAdapter.getHeaderState(firstVisibleItem);
        switch (headerState) {
            case 0:
                pinnedVisible = false;
                break;
            case 1:
                // alpha is passed as 0 in every call here.
                pinnedAdapter.configureHeader(pinnedHeader, firstVisibleItem, 0);
                pinnedVisible = true;
                pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
                break;
            // In state 2 the next section pushes the header up: e.g. first child bottom 30 and
            // header height 50 give toTop -20, so the header spans -20 to pinnedHeight - 20 and
            // shows its lower 30 pixels.
            case 2:
                pinnedAdapter.configureHeader(pinnedHeader, firstVisibleItem, 0);
                pinnedVisible = true;
                View firstView = getChildAt(0);
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    int headerHeight = pinnedHeader.getHeight();
                    int toTop;
                    if (bottom < headerHeight) {
                        //被顶上去的offset值
                        toTop = bottom - headerHeight;
                    } else {
                        toTop = 0;
                    }
                    // Lays the header out again only when the offset changes.
                    if (pinnedHeader.getTop() != toTop) {
                        //重新设置位置
                        pinnedHeader.layout(0, toTop, pinnedWidth, pinnedHeight
                                + toTop);
                    }
                }
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super puts the header above the rows; when pinnedVisible is false it is
        // skipped.
        if (pinnedHeader != null && pinnedVisible) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
            //更新，保证pinnedHeader中的内容随着listview的滑动而变化
            int firstVisiblePos = getFirstVisiblePosition();
            updatePinnedHeader(firstVisiblePos);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // The header is not a child of the list, so it is measured here with the list's own
            // specs to get the size every layout call uses.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            pinnedWidth = pinnedHeader.getMeasuredWidth();
            pinnedHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    public void setPinnedHeader(View view) {
        pinnedHeader = view;
        // Triggers onMeasure and onLayout so the new header gets its size and position.
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }

    public interface PinnedHeaderAdapter {

        int getHeaderState(int position);

        void configureHeader(View header, int position, int alpha);
    }
}
