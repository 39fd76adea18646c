/*
 * Extends the support FragmentTabHost so that a change to the empty tab id skips the fragment
 * switch and goes straight to the listener given to setOnTabChangedListener. Any other id takes
 * the normal FragmentTabHost path.
 */
package com.jalsavik.zhaimao.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.widget.TabHost;

public class MFragmentTabHost extends FragmentTabHost {

    private TabHost.OnTabChangeListener mOnTabChangeListener;
    public MFragmentTabHost(Context context) {
        super(context);
    }
    public MFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTabChanged(String tabId) {
        if("".equals(tabId)){
            if(mOnTabChangeListener!=null) mOnTabChangeListener.onTabChanged(tabId);
        }else{
            super.onTabChanged(tabId);
        }
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        super.setOnTabChangedListener(l);
        // A copy is kept here because the empty-id branch calls the listener itself instead of
        // going through super.
        mOnTabChangeListener = l;
    }
}
