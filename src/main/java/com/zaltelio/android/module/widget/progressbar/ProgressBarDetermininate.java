/*
 * Shows a progress value by resizing one coloured child view anchored at the left. The width is
 * recomputed from the stored progress whenever progress is set and whenever the view changes size.
 */
package com.zaltelio.android.module.widget.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 确定进度的水平进度条（0 到 100），网页加载进度用: a bar along the left that fills progress / 100
 * of the width. A RelativeLayout, because WebX5DetailActivity looks the same view up as one.
 */
public class ProgressBarDetermininate extends RelativeLayout {
    private static final int MAX = 100;
    private final View progressView;
    private int progress;

    public ProgressBarDetermininate(Context context) {
        this(context, null);
    }

    public ProgressBarDetermininate(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new View(context);
        progressView.setBackgroundColor(Color.parseColor("#1E88E5"));
        addView(progressView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..100. */
    public void setProgress(int progress) {
        // For example, -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        // Before the first layout getWidth is 0, so the bar stays empty until onSizeChanged sizes
        // it.
        updateBar(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBar(w);
    }

    private void updateBar(int width) {
        LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        // Multiplying before dividing keeps precision: width 300 at 45 gives 135, not 0.
        params.width = width * progress / MAX;
        progressView.setLayoutParams(params);
    }
}
