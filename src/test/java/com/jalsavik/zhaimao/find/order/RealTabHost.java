package com.jalsavik.zhaimao.find.order;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tab specs in a list and adds no indicator views to the
 * TabWidget; the order screen colours each tab's indicator view, so its tests run the real TabHost
 * with this empty shadow (and RealTabSpec) instead.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The real TabSpec too, so the indicator and content set on it reach the real TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
