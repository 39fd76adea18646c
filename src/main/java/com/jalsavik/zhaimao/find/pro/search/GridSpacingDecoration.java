/*
 * Sets per-item offsets for a RecyclerView from two dimensions, edge and gap, read once in the
 * constructor. Under a GridLayoutManager it uses the span lookup to tell full-width items from
 * cells, and for cells, which column and row they sit in. Outer borders widen to twice the edge
 * and inner sides shrink by the gap. Any other layout manager gets edge on all four sides.
 */
package com.jalsavik.zhaimao.find.pro.search;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.R;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing;//周边间隔
    private int gapSpacing;//和边缘的间隙,所以要计算好

    public GridSpacingDecoration(Context context) {
        new Paint(Paint.ANTI_ALIAS_FLAG);
        // getDimension returns pixels as a float and the cast truncates, so 10.5 becomes 10.
        edgeSpacing = (int) context.getResources().getDimension(R.dimen.decoration_edge);
        gapSpacing = (int) context.getResources().getDimension(R.dimen.decoration_gap);
    }

    /**
     * 占满整行的 item: 左=右=2*edge, 第一行上=2*edge, 其余上=edge, 下=edge;
     * 每行第一个  左=2*edge ,右=（edge-gap）
     * 中间的  左=（edge-gap）,右=（edge-gap）
     * 每行最后一个  左=（edge-gap）,右=(2*edge)
     * 第一行  上=2*edge ,下=（edge-gap）
     * 其他行 上= （edge-gap）,下=（edge-gap）
     * 不是 GridLayoutManager 时四边都为 edge
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = edgeSpacing;
        int right = edgeSpacing;
        int top = edgeSpacing;
        int bottom = edgeSpacing;

        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanSize = spanSizeLookup.getSpanSize(position);
            final int spanCount = gridLayoutManager.getSpanCount();
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);
            if (spanSize == spanCount) {
                left = 2 * edgeSpacing;
                right = 2 * edgeSpacing;
                // This row test uses the adapter position rather than spanGroupIndex, so with
                // spanCount 3 a full-width item at positions 0 to 2 gets the doubled top.
                if (position / spanCount == 0) {
                    top = 2 * edgeSpacing;
                }
                bottom = edgeSpacing;
            } else {
                // With edge 8, gap 2 and 3 columns, column 0 gets left 16 and right 6, column 1
                // gets 6 and 6, and column 2 gets 6 and 16.
                if (spanIndex == 0) {
                    left = 2 * edgeSpacing;
                    right = edgeSpacing - gapSpacing;
                } else if (spanIndex == spanCount - 1) {
                    left = edgeSpacing - gapSpacing;
                    right = 2 * edgeSpacing;
                } else {
                    left = edgeSpacing - gapSpacing;
                    right = edgeSpacing - gapSpacing;
                }

                // With the same values, the first row has top 16 and bottom 6 and later rows have
                // 6 and 6, so two stacked cells sit 12 apart.
                if (spanGroupIndex == 0) {
                    top = 2 * edgeSpacing;
                    bottom = edgeSpacing - gapSpacing;
                } else {
                    top = edgeSpacing - gapSpacing;
                    bottom = edgeSpacing - gapSpacing;
                }
            }
        }
        outRect.set(left, top, right, bottom);
    }

}
