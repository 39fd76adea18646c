/*
 * Adds a fixed margin around every item of a RecyclerView and draws one divider drawable at the
 * bottom edge of each visible child. The constructor loads both the margin and the divider from
 * resources. getItemOffsets reserves the space. onDraw runs before the children are drawn, so each
 * divider lies under the items and shows in the reserved gap.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.R;

public class HouseDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Null when the drawable resource cannot be loaded; onDraw then draws nothing.
     */
    private Drawable divider;
    /**
     * Reused for every child in drawVertical so drawing allocates no Rect per frame.
     */
    private final Rect bounds = new Rect();
    /**
     * Pixel size of the dp_8 dimension; it serves both as the inset on all four sides and as the
     * horizontal inset of each divider.
     */
    private int margin;

    public HouseDividerDecoration(Context context) {
        margin = context
                .getResources()
                .getDimensionPixelSize(R.dimen.dp_8);
        divider = ContextCompat.getDrawable(context, R.drawable.divider_vertical_20dp);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Equal offsets on all four sides, so neighbouring items end up two margins apart.
        outRect.set(margin, margin, margin, margin);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A RecyclerView without a layout manager has no laid-out children, and a missing drawable
        // has nothing to draw, so both cases return early.
        if (parent.getLayoutManager() == null || divider == null) return;
        drawVertical(c, parent);
    }


    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and the matching restore at the end keep the clip below local to this pass.
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding the dividers are clipped to the padded area, so they cannot draw over
        // the top or bottom padding while items scroll under it. For example, a 1080 px wide
        // parent with a 16 px margin gets dividers from x=16 to x=1064 in either branch.
        if (parent.getClipToPadding()) {
            left = margin;
            right = parent.getWidth() - margin;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = margin;
            right = parent.getWidth() - margin;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // Decorated bounds include the margins set in getItemOffsets, so the bottom used here
            // is the outer edge of the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps the divider attached to an item that is moving in an
            // animation.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The divider's intrinsic height is drawn upward from that bottom edge, inside the gap
            // rather than below it.
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
