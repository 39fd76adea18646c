/*
 * A RelativeLayout shown over a RecyclerView that moves with the list's vertical scroll. setupFoot
 * stores the RecyclerView and adds a scroll listener that translates this view by the negative of
 * the accumulated scroll. After the first layout with a nonzero height, it adds an item decoration
 * that reserves that height above the first row, or below it when alignBottom is set.
 * setupAlignment wraps the RecyclerView in a new FrameLayout at the same index in its parent and
 * stacks this view on top. Touches the RecyclerView would intercept are replayed into it with Y
 * shifted by the scroll since the gesture began.
 */
package com.jalsavik.zhaimao.find.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewFoot extends RelativeLayout {

    private RecyclerView recyclerView;//被管理的RecyclerView

    /**
     * Checked by setupAlignment to return early, and by onGlobalLayout to add margins to the
     * reserved height.
     */
    private boolean isAligned;//已对齐，不再创建父容器
    private boolean alignBottom;//底部对齐
    /**
     * Sum of every dy reported since setupFoot, in pixels.
     */
    private int scrollOffset;//当前滑动偏移量
    /**
     * scrollOffset at the down event of an intercepted gesture.
     */
    private int touchStartOffset;
    /**
     * Set on each intercept call and read by onTouchEvent to choose between replaying the event
     * and base handling.
     */
    private boolean intercepting;

    public RecyclerViewFoot(Context context) {
        super(context);
    }

    public RecyclerViewFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewFoot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 创建一个父容器，用于对齐recyclerView和底部布局
     */
    private void setupAlignment(RecyclerView recyclerView) {
        if (isAligned) {
            return;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        FrameLayout.LayoutParams lps;
        // Horizontally centred, and pinned to the bottom or the top depending on alignBottom.
        int gravity = Gravity.CENTER_HORIZONTAL | (alignBottom ? Gravity.BOTTOM : Gravity.TOP);
        if (lp != null) {
            // This view's new parent is a FrameLayout, so its existing params are copied into
            // FrameLayout params with wrap-content size.
            lps = new FrameLayout.LayoutParams(getLayoutParams());
            lps.width = LayoutParams.WRAP_CONTENT;
            lps.height = LayoutParams.WRAP_CONTENT;
            lps.gravity = gravity;
        } else {
            lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        }
        setLayoutParams(lps);

        FrameLayout container = new FrameLayout(recyclerView.getContext());//父容器
        // The container takes over the RecyclerView's original params so it fills the same slot.
        container.setLayoutParams(recyclerView.getLayoutParams());
        ViewParent viewParent = recyclerView.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewParent;
            // The index is read before removal so the container goes back in the same place among
            // its siblings.
            int index = parent.indexOfChild(recyclerView);//recyclerView在原父容器中的位置
            parent.removeViewAt(index);//移除索引下的view

            recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            container.addView(recyclerView);
            // Added after the RecyclerView, so the FrameLayout draws this view on top of it.
            container.addView(this);
            parent.addView(container, index);//将新的父容器挂到列表视图
        }
    }

    /**
     * 为recyclerView的滑动设置一个监听，同时为recyclerView添加Foot占位的Decoration,
     * 监听相应的滑动事件，更新foot的位置
     */
    @SuppressLint("NewApi")
    private void setupFoot(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 120 px in total sets translationY to -120, so this view
                // moves up with the content.
                scrollOffset += dy;
                setTranslationY(-scrollOffset);
            }
        });

        //添加recyclerView中的占位
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getHeight();
                // Height is 0 before layout; the listener stays registered until a nonzero height
                // is seen.
                if (height > 0) {//在子view布局完成后会回调此方法
                    //移除监听器
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removed at once so the decoration is added only once.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    //已对齐时，占位高度需加上上下外边距
                    if (isAligned) {
                        ViewGroup.MarginLayoutParams mlp = ((MarginLayoutParams) getLayoutParams());
                        // When aligned, the reserved space also covers the top and bottom margins.
                        height += mlp.topMargin + mlp.bottomMargin;
                    }
                    // Inserted at index 0 so this decoration is applied before any others.
                    recyclerView.addItemDecoration(new FootItemDecoration(recyclerView.getLayoutManager(), height), 0);//设置占位
                }
            }
        });
    }

    private class FootItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;//列数
        private int footHeight;

        public FootItemDecoration(RecyclerView.LayoutManager layoutManager, int height) {

            // Compares exact classes, so only plain LinearLayoutManager and GridLayoutManager
            // match these first two branches.
            if (layoutManager.getClass() == LinearLayoutManager.class) {
                spanCount = 1;
            } else if (layoutManager.getClass() == GridLayoutManager.class) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            footHeight = height;

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildLayoutPosition(view);//获取当前的item的位置
            // Only the first row, positions below spanCount, gets the gap; with 3 spans, positions
            // 0 to 2 get footHeight and position 3 gets 0.
            int offset = position < spanCount ? footHeight : 0;//设置占位实际大小
            if (alignBottom) {
                outRect.bottom = offset;
            } else {
                outRect.top = offset;
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks the RecyclerView whether it would intercept this event.
        intercepting = recyclerView != null && recyclerView.onInterceptTouchEvent(ev);
        if (intercepting && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The starting offset is recorded so that later moves can be corrected by how far the
            // list has scrolled.
            touchStartOffset = scrollOffset;
        }
        return intercepting || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (intercepting) {//将事件传递给recyclerView,处理滑动事件
            // This view moves with the list, so its local Y drifts by the scroll. Example: after
            // 50 px of scroll, y = 200 is replayed as 150.
            int dy = scrollOffset - touchStartOffset;
            MotionEvent fakeEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX(),
                    event.getY() -dy, event.getMetaState());

            recyclerView.onTouchEvent(fakeEvent);
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
