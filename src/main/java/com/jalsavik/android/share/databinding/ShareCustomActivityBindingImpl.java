/*
 * Concrete binding for share_custom_activity: the constructor looks up each view by id under the
 * root and hands them to ShareCustomActivityBinding. The layout has no expressions, so nothing
 * else happens after construction.
 */
package com.jalsavik.android.share.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.jalsavik.android.share.R;
import com.jalsavik.android.share.widget.PageIndicatorView;
import com.zaltelio.android.module.widget.TitleBarView;

import sj.keyboard.widget.EmoticonsEditText;

/**
 * Binding of share_custom_activity's views; the layout has no variables or expressions, so binding
 * only finds the views. The layout tag is cleared once bound.
 */
public class ShareCustomActivityBindingImpl extends ShareCustomActivityBinding {

    public ShareCustomActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // findViewById returns null for an id the layout lacks, which would leave a @NonNull field
        // null, so the layout must keep all four ids.
        super(bindingComponent, root, 0,
                (EmoticonsEditText) root.findViewById(R.id.content_edit),
                (PageIndicatorView) root.findViewById(R.id.indicator),
                (TitleBarView) root.findViewById(R.id.title_bar),
                (ViewPager) root.findViewById(R.id.view_pager));
        // Runs only after all four lookups, once the views are held in fields.
        root.setTag(null);
    }
}
