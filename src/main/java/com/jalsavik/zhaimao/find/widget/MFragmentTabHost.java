/*
 * A FragmentTabHost that keeps its own copy of the tab-change listener. For the one tab id singled
 * out in onTabChanged, it notifies that listener directly and returns before the base class
 * switches fragments. Any other id takes the normal base path.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import androidx.fragment.app.FragmentTabHost;

public class MFragmentTabHost extends FragmentTabHost {

    private TabHost.OnTabChangeListener tabChangedListener;

    public MFragmentTabHost(Context context) {
        super(context);
    }

    public MFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTabChanged(String tabId) {
        // tabId为空字符串时只通知监听器，不切换Fragment
        if ("".equals(tabId)) {
            if (tabChangedListener != null) {
                tabChangedListener.onTabChanged(tabId);
            }
            return;
        }
        super.onTabChanged(tabId);
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        super.setOnTabChangedListener(l);
        // The copy is what the early-return branch of onTabChanged calls, because that branch
        // skips super.onTabChanged.
        tabChangedListener = l;
    }
}
