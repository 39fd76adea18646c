/*
 * Behavior for an AppBarLayout in a CoordinatorLayout that lets nested scrolling move the app bar
 * only after setScrollEnabled(true). Until then it refuses every nested scroll start, so the bar
 * stays where it is.
 */
package com.jalsavik.zhaimao.find.fragment.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarBehavior extends AppBarLayout.Behavior {

    /**
     * Defaults to false, so a newly created behavior blocks nested scrolling.
     */
    private boolean scrollEnabled;

    public AppBarBehavior() {}

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Constructor used when the behavior is declared in layout XML.
     */
    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Nested scrolling only reaches the app bar while it is enabled
        if (scrollEnabled) {
            return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
        } else {
            // Returning false means the app bar gets none of this gesture's nested scroll events.
            return false;
        }
    }
}
