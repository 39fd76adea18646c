/*
 * Abstract data binding class for the share_custom_activity layout. inflate and bind both build a
 * ShareCustomActivityBindingImpl, which finds the four views by id and passes them up to this
 * class's final fields. Callers then reach the views through these fields and do not need
 * findViewById.
 */
package com.jalsavik.android.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalsavik.android.share.R;
import com.jalsavik.android.share.widget.PageIndicatorView;
import com.zaltelio.android.module.widget.TitleBarView;

import sj.keyboard.widget.EmoticonsEditText;

/**
 * Binding for layout share_custom_activity: its views with ids, as fields named after the ids.
 */
public abstract class ShareCustomActivityBinding extends ViewDataBinding {

    @NonNull
    public final EmoticonsEditText contentEdit;

    @NonNull
    public final PageIndicatorView indicator;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ViewPager viewPager;

    /**
     * _localFieldCount is the number of observed local fields; the Impl passes 0 because the
     * layout observes nothing.
     */
    protected ShareCustomActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EmoticonsEditText contentEdit, PageIndicatorView indicator, TitleBarView titleBar,
            ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEdit = contentEdit;
        this.indicator = indicator;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ShareCustomActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching, so the returned view is the layout's own root, which bind
        // needs; root still supplies the layout params.
        View view = inflater.inflate(R.layout.share_custom_activity, root, false);
        // Adding the view afterwards has the same effect as attaching during inflation; with a
        // null root, attachToRoot attaches nothing.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ShareCustomActivityBinding bind(@NonNull View view) {
        // No DataBindingComponent is used; the view must be this layout's root for the id lookups
        // to find its views.
        return new ShareCustomActivityBindingImpl(null, view);
    }
}
