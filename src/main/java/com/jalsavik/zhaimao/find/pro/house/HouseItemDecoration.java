/*
 * Gives every RecyclerView item an equal spacing_grid inset on all four sides. Under each visible
 * child it draws the separator drawable across the list width, minus that inset on each side.
 * getItemOffsets reserves the space and onDraw paints before the children are drawn. Drawing is
 * skipped when there is no layout manager or the drawable did not load.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.R;

public class HouseItemDecoration extends RecyclerView.ItemDecoration {
    private final Rect bounds = new Rect();
    private int dividerSize;
    private Drawable divider;

    public HouseItemDecoration(Context context) {
        Resources resources = context.getResources();
        dividerSize = resources.getDimensionPixelSize(R.dimen.spacing_grid);
        divider = ContextCompat.getDrawable(context, R.drawable.default_separator_line);
    }

    /**
     * The canvas is saved and restored so the clip does not spill over onto later drawing. With
     * clipToPadding, dividers are kept out of the top and bottom padding.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = dividerSize;
            right = parent.getWidth() - dividerSize;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = dividerSize;
            right = parent.getWidth() - dividerSize;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The bottom of the decorated bounds includes the bottom inset, and adding
            // translationY keeps dividers under animating children. For example, a bottom of 400
            // with a 1px divider gives bounds from 399 to 400.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(dividerSize, dividerSize, dividerSize, dividerSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        drawVertical(c, parent);
    }
}
