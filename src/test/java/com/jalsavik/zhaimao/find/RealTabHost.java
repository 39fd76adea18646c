package com.jalsavik.zhaimao.find;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Part of the host configuration (robolectric.properties, read by the start command and every
 * test): Robolectric's own TabHost shadow keeps tab specs in a list and adds no indicator views to
 * the TabWidget, so the order screen, which colours each tab's indicator view, crashes and the main
 * screen's tab bar is drawn at the top. This empty shadow (and RealTabSpec) runs the real TabHost.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The real TabSpec too, so the indicator and content set on it reach the real TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
