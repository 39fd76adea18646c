/*
 * A RecyclerView that calls OnLoadMoreListener.onLoadMore once a downward scroll shows the last
 * adapter item. Each constructor installs one scroll listener. That listener acts only when a
 * listener is set, auto-loading is enabled and no load is in progress. Before the callback runs,
 * loadingMore is set to true, so no further load fires until the caller calls
 * setLoadingMore(false) when its data has arrived. Auto-loading is off by default, so callers must
 * also call setAutoLoadMoreEnable(true).
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LoadMoreRecyclerView extends RecyclerView {


    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts false, so scrolling triggers nothing until setAutoLoadMoreEnable(true) is called.
     */
    private boolean autoLoadMoreEnable = false;
    /**
     * Guards against repeated triggers: set here before onLoadMore, cleared only by the caller
     * through setLoadingMore.
     */
    private boolean loadingMore;

    /**
     * Last visible position at the moment the most recent load was triggered.
     */
    private int lastLoadPosition;


    public LoadMoreRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    /**
     * Returns the largest entry, for example {4, 7, 5} gives 7; an empty array would return
     * Integer.MIN_VALUE.
     */
    private int findMaxValue(int[] allPosition) {
        int maxPosition = Integer.MIN_VALUE;
        for (int i : allPosition) {
            maxPosition = Math.max(maxPosition, i);
        }
        return maxPosition;
    }

    private void initScrollListener() {
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadMoreListener != null && autoLoadMoreEnable && !loadingMore) {
                    // Only positive dy, with content moving up toward the end, is checked; upward
                    // or purely horizontal scrolls never load.
                    if (dy > 0) {
                        int lastVisibleItem = getLastVisiblePosition();
                        // True when the last visible position is the final adapter index, for
                        // example position 19 with 20 items.
                        if (lastVisibleItem + 1 == recyclerView.getAdapter().getItemCount()) {//滑动到底部
                            // Set before the callback so that scroll events during onLoadMore
                            // cannot start a second load.
                            setLoadingMore(true);
                            lastLoadPosition = lastVisibleItem;
                            loadMoreListener.onLoadMore(recyclerView);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取最后一个view的position
     */
    private int getLastVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            layoutManager.findLastVisibleItemPositions(lastPositions);
            // Staggered columns end at different positions, so the furthest one across all spans
            // counts as the last visible item.
            position = findMaxValue(lastPositions);
        } else {
            // For other layout managers the last item is assumed visible, so any downward scroll
            // can trigger a load.
            position = getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    public void setAutoLoadMoreEnable(boolean autoLoadMoreEnable) {
        this.autoLoadMoreEnable = autoLoadMoreEnable;
    }

    public void setIsHorLoadMor(boolean isHorLoadMor){
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(RecyclerView recyclerView);
    }

}
