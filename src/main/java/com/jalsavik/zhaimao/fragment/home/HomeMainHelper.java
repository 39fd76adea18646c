/*
 * Animates a collapsing header. It listens to an AppBarLayout's vertical offset and, as the bar
 * collapses, keeps the title bar in place while moving the search box toward a Space placeholder
 * and narrowing it to that placeholder's width. Positions, widths and the collapse distance are
 * read once, after the first layout, through post. setCurrentPageIndex lets only page 0 expand the
 * bar and scroll it by nested scrolling.
 */
package com.jalsavik.zhaimao.fragment.home;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.utils.LogUtils;

public class HomeMainHelper implements AppBarLayout.OnOffsetChangedListener {
    private static final String TAG = LogUtils.makeLogTag(HomeMainHelper.class);

    private Context context;
    private View contentView;
    private AppBarLayout abl_1;
    private FrameLayout fl_top;
    private LinearLayout fl_title;
    private LinearLayoutCompat ll_search;
    private Space space_1;

    public HomeMainHelper(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        initView();
    }

    private int targetWidth;
    private int searchWidth;
    private float targetX;
    private float searchX;
    private float searchY;
    private float targetY;

    private void initView() {
        abl_1 = (AppBarLayout) findView(contentView, R.id.abl_1);
        fl_top = (FrameLayout) findView(contentView, R.id.fl_top);
        fl_title = (LinearLayout) findView(contentView, R.id.fl_title);
        space_1 = (Space) findView(contentView, R.id.space_1);
        ll_search = (LinearLayoutCompat) findView(contentView, R.id.ll_search);
        abl_1.addOnOffsetChangedListener(this);
        // Measured sizes and positions are zero before layout, so they are read in a posted
        // Runnable. offsetCount is the distance over which percent runs from 0 (expanded) to 1
        // (collapsed).
        abl_1.post(new Runnable() {
            @Override
            public void run() {
                offsetCount = fl_top.getMeasuredHeight() - fl_title.getMeasuredHeight();
                targetX = space_1.getX();
                searchX = ll_search.getX();
                searchY = ll_search.getY();
                searchWidth = ll_search.getMeasuredWidth();
                targetWidth = space_1.getMeasuredWidth();
            }
        });
        CoordinatorLayout cl_1 = (CoordinatorLayout) findView(contentView, R.id.cl_1);
        cl_1.setVerticalScrollBarEnabled(false);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) abl_1.getLayoutParams();
        // The behavior is whatever the layout assigned to the app bar, cast to AppBarBehavior;
        // without one, nested-scroll toggling is skipped here and in setCurrentPageIndex.
        behavior = (AppBarBehavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setCanNestedScroll(true);
        }
    }

    private int offsetCount;
    private int currentVerticalOffset;
    private float percent;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Repeated callbacks with an unchanged offset skip the relayout below.
        if (currentVerticalOffset != verticalOffset) {
            // For example, offsetCount 300 and verticalOffset -150 give percent 0.5.
            percent = Math.abs((float) verticalOffset / offsetCount);
            Log.i(TAG, "onOffsetChanged: percent==" + percent);
            // verticalOffset is zero or negative, so shifting the title down by its magnitude
            // cancels the bar's upward move and keeps the title on screen.
            fl_title.setTranslationY(-verticalOffset);
            ll_search.setTranslationX(targetX * percent);
            ll_search.setTranslationY((offsetCount - searchY) * percent);
            // The width is interpolated from full to target width: with searchWidth 300,
            // targetWidth 100 and percent 0.5, the result is 100 + 200 × 0.5 = 200.
            int newSearchWidth = (int) (targetWidth + (searchWidth - targetWidth) * (1.0f - percent));
            ll_search.getLayoutParams().width = newSearchWidth;
            ll_search.requestLayout();
            currentVerticalOffset = verticalOffset;
        }
    }

    protected <T extends View> T findView(View view, int id) {
        return ((T)view.findViewById(id));
    }

    private AppBarBehavior behavior;

    /**
     * Page 0 expands the bar with animation and allows nested scrolling; every other page
     * collapses it and blocks nested scrolling, so the header stays folded there.
     */
    public void setCurrentPageIndex(int position) {
        if (behavior != null) {
            behavior.setCanNestedScroll(position == 0);
        }
        abl_1.setExpanded(position == 0, true);
    }
}
