/*
 * Spaces and paints dividers between cells of a grid RecyclerView. getItemOffsets splits each
 * horizontal gap across the columns and gives every row but the last a bottom gap of spanSpace.
 * onDrawOver paints mDrawable into those gaps: under each child outside the last row, and right of
 * each child outside the last column. The constructors take a drawable, a solid colour, or the
 * theme's listDivider, whose intrinsic height becomes the spacing.
 */
package com.zaltelio.android.module.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class GridSpacingItemDecoration : RecyclerView.ItemDecoration {
    companion object {
        /**
         * This is read only by the Context constructor.
         */
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    private val spanCount: Int
    private var spanSpace = 0
    /**
     * When null, space is still reserved but nothing is drawn.
     */
    private var mDrawable: Drawable?

    /**
     * @param spanCount 列数
     * @param spanSpace 间距
     */
    constructor(spanCount: Int, spanSpace: Int, drawable: Drawable? = null) {
        this.spanCount = spanCount
        this.spanSpace = spanSpace
        mDrawable = drawable
    }

    /**
     * @param spanCount 列数
     * @param spanSpace 间距
     * @param color 间距颜色
     */
    constructor(spanCount: Int, spanSpace: Int, color: Int) {
        this.spanCount = spanCount
        this.spanSpace = spanSpace
        mDrawable = ColorDrawable(color)
    }

    /**
     * @param context 上下文
     * @param spanCount 列数
     */
    constructor(context: Context, spanCount: Int = 2) {
        this.spanCount = spanCount
        spanSpace = 2
        val array = context.obtainStyledAttributes(ATTRS)
        mDrawable = array.getDrawable(0)
        array.recycle()
        // This replaces the 2 set above. The !! throws if the theme supplies no listDivider
        // drawable.
        spanSpace = mDrawable!!.intrinsicHeight
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // With spanCount 3 and spanSpace 9, columns 0, 1 and 2 get left/right offsets of 0/6, 3/3
        // and 6/0. Each item loses 6 in total, so cells stay equal in width, and each gap between
        // neighbours sums to 9.
        val column = itemPosition % spanCount
        outRect.left = column * spanSpace / spanCount
        outRect.right = spanSpace - (column + 1) * spanSpace / spanCount
        val row = itemPosition / spanCount
        // The row count is itemCount / spanCount + 0.4, rounded. For 7 items in 3 columns, 2.33 +
        // 0.4 rounds to 3, so only rows 0 and 1 get a bottom gap.
        if (row < ((parent.adapter?.itemCount ?: 0).toFloat() / spanCount + 0.4).roundToInt() - 1) {
            outRect.bottom = spanSpace
        }
    }

    /**
     * @param canvas 画布
     * @param parent recyclerView,
     * @param state  状态
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Rows and columns here come from the index among attached children, not adapter position.
        // They line up with getItemOffsets only when the first attached child starts a row.
        val itemCount = parent.childCount
        // This uses the same rounding as getItemOffsets, applied to the attached child count.
        val row = (itemCount.toFloat() / spanCount + 0.4).roundToInt()
        for (i in 0 until itemCount) {
            val child = parent.getChildAt(i)
            val column = i % spanCount
            val rowIndex = i / spanCount
            var top = 0
            var bottom = 0
            var left = 0
            var right = 0
            val itemLayoutParams = child.layoutParams as RecyclerView.LayoutParams

            //底部分割线
            top = child.bottom + itemLayoutParams.bottomMargin
            bottom = top + spanSpace
            left = child.left + itemLayoutParams.marginStart
            // The strip reaches spanSpace past the child's right edge so it also covers the corner
            // under the right-hand gap.
            right = child.right + itemLayoutParams.marginEnd + spanSpace
            if (rowIndex < row - 1) {
                if (mDrawable != null) {
                    mDrawable!!.setBounds(left, top, right, bottom)
                    mDrawable!!.draw(canvas)
                }
            }

            //右侧分割线
            top = child.top + itemLayoutParams.topMargin
            bottom = child.bottom + itemLayoutParams.bottomMargin
            left = child.right + itemLayoutParams.rightMargin
            right = left + spanSpace
            // The last column gets no right divider, matching its zero right offset.
            if (column != spanCount - 1) {
                if (mDrawable != null) {
                    mDrawable!!.setBounds(left, top, right, bottom)
                    mDrawable!!.draw(canvas)
                }
            }
        }
    }
}
