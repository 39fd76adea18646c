/*
 * A ListView whose height always takes all its rows, so a scrolling parent can scroll the whole
 * list. The height is measured under an unbounded AT_MOST spec, while the width spec passes
 * through unchanged.
 */
package com.zaltelio.android.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：高度展开到全部条目，用在可滚动的父布局里
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size the spec can carry makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The height the parent offers is replaced, so it does not limit the list.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
