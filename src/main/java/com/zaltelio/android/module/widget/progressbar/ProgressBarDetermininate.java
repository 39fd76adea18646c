package com.zaltelio.android.module.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 确定进度的水平进度条（0 到 100），网页加载进度用
 */
public class ProgressBarDetermininate extends ProgressBar {

    public ProgressBarDetermininate(Context context) {
        this(context, null);
    }

    public ProgressBarDetermininate(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
    }
}
