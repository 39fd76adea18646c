/*
 * Drives a collapsing header by listening to an AppBarLayout's vertical offset. As the bar
 * scrolls, it shifts the title bar by the scrolled distance, fades the title bar's middle section,
 * and slides and re-margins the search view until it docks. The sizes this needs are read in a
 * posted runnable after the first layout pass, so until then collapseOffset and the margins are 0.
 * The expanded flag is shared by onOffsetChanged, collapseThen and insertAnimatedView.
 * collapseThen requests a collapse and parks a one-shot callback, which onOffsetChanged fires when
 * the collapsed position is reached.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.zaltelio.android.module.widget.TitleBarView;
import com.google.android.material.appbar.AppBarLayout;

public class CollapsingHeaderHelper implements AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = Logger.getTag(CollapsingHeaderHelper.class);
    private Context context;
    private View rootView;
    private AppBarLayout appBar;
    private ViewGroup container;
    private TitleBarView titleBar;
    private View searchView;
    /**
     * Absolute scroll distance at which the search view stops sitting still and starts moving with
     * the scroll.
     */
    private int collapseOffset;
    /**
     * Search view's original left margin; it is also reused as the right and end margin on every
     * offset change.
     */
    private int baseMargin;
    private int containerHeight;
    /**
     * Extra left margin reached at full collapse, so the left margin runs from baseMargin up to
     * the text_small dimension.
     */
    private int marginDelta;
    private int minHeight;
    /**
     * True while the bar sits at offset 0; cleared by collapseThen and by reaching the collapsed
     * position.
     */
    private volatile boolean expanded = true;
    /**
     * Starts at 0, so an initial callback reporting offset 0 is skipped as unchanged.
     */
    private int lastOffset;
    /**
     * One-shot; nulled right after it fires so it runs at most once per collapseThen call.
     */
    private CollapseCallback collapseCallback;

    /**
     * rootView must hold app_bar, appbar_container, title_bar and btn_search, and the search view
     * must sit in a FrameLayout, because its layout params are cast to FrameLayout.LayoutParams.
     */
    public CollapsingHeaderHelper(Context context, View rootView, boolean expanded) {
        this.context = context;
        this.rootView = rootView;
        this.expanded = expanded;
        initViews();
    }

    private void initViews() {
        appBar = findView(rootView, R.id.app_bar);
        container = findView(rootView, R.id.appbar_container);
        titleBar = findView(rootView, R.id.title_bar);
        searchView = findView(rootView, R.id.btn_search);
        appBar.addOnOffsetChangedListener(this);
        // Posted so the measurements run after layout; read any earlier, the measured heights
        // would still be 0.
        container.post(new Runnable() {
            @Override
            public void run() {
                containerHeight = container.getMeasuredHeight();

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchView.getLayoutParams();
                baseMargin = params.leftMargin;
                int compoundMargin = (int) container.getResources().getDimension(R.dimen.text_small);
                marginDelta = compoundMargin - baseMargin;

                int titleBarHeight = titleBar.getMeasuredHeight();
                int searchHeight = searchView.getMeasuredHeight();
                // The docking point is the title bar height minus half the gap between the two
                // views; for example, a 56px title bar and a 36px search view give 56 - 20/2 = 46.
                collapseOffset = titleBarHeight - (titleBarHeight - searchHeight) / 2;

                minHeight = (int) container.getResources().getDimension(R.dimen.menuImageSize);
            }
        });
    }

    /**
     * Forces expanded to true, then after 300 ms adds the view at the top of the container and
     * grows its height from 0 to its measured height, linearly over 600 ms.
     */
    protected void insertAnimatedView(View view) {
        expanded = true;
        ViewGroup animatedView = (ViewGroup) view;
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable can outlive the screen, so nothing is added once the
                // activity is finishing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                animatedView.measure(container.getMeasuredWidth(), container.getMeasuredHeight());
                int animatedViewHeight = animatedView.getMeasuredHeight();
                container.addView(animatedView, 0);

                View animatedLayout = animatedView.findViewById(R.id.appbar_toolbar);
                ViewGroup.LayoutParams layoutParams = animatedLayout.getLayoutParams();
                // The inner toolbar's height is pinned to its measured value so it keeps its size
                // while the outer view's height animates.
                layoutParams.height = animatedLayout.getMeasuredHeight();
                animatedLayout.setLayoutParams(layoutParams);
                ValueAnimator animator = ValueAnimator.ofInt(0, animatedViewHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        ViewGroup.LayoutParams params = animatedView.getLayoutParams();
                        params.height = (Integer) valueAnimator.getAnimatedValue();
                        animatedView.setLayoutParams(params);
                        animatedView.requestLayout();
                    }
                });
                animator.setDuration(600);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // expanded was set true before the delay; it is false here only if a collapse
                // happened in the meantime, and then the header is collapsed again.
                if (!expanded) {
                    appBar.setExpanded(false);
                }
            }
        }, 300);
    }

    /**
     * When the bar is expanded, this requests a collapse and leaves the callback for
     * onOffsetChanged; otherwise it runs the callback at once. Either way expanded ends up false,
     * and a null callback just drops any pending one.
     */
    public void collapseThen(CollapseCallback callback) {
        collapseCallback = callback;
        if (expanded) {
            appBar.setExpanded(false);
        } else if (callback != null) {
            callback.onCollapsed();
            collapseCallback = null;
        }
        expanded = false;
    }

    protected <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (lastOffset == verticalOffset)
            return;

        Log.i(TAG, "onOffsetChanged: verticalOffset = " + verticalOffset);
        // verticalOffset is 0 or negative, so the title bar is shifted down by exactly the
        // scrolled distance.
        titleBar.setTranslationY(Math.abs(verticalOffset));
        // Past the docking point, the search view moves by the excess, the middle section is
        // hidden and the left margin is held at its full value.
        if (Math.abs(verticalOffset) >= collapseOffset) {
            searchView.setTranslationY(Math.abs(verticalOffset) - collapseOffset);
            titleBar.getMiddle_layout().setAlpha(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchView.getLayoutParams();
            params.leftMargin = baseMargin + marginDelta;
            params.rightMargin = baseMargin;
            params.setMarginStart(params.leftMargin);
            params.setMarginEnd(baseMargin);
            searchView.setLayoutParams(params);
        } else {
            // scale runs from 0 to just under 1. For example, offset -23 with collapseOffset 46
            // gives 0.5: half alpha, and the left margin is baseMargin plus half of marginDelta.
            float scale = (float) Math.abs(verticalOffset) / collapseOffset;
            titleBar.getMiddle_layout().setAlpha(1f - scale);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchView.getLayoutParams();
            params.leftMargin = (int) (baseMargin + marginDelta * scale);
            params.rightMargin = baseMargin;
            params.setMarginStart(params.leftMargin);
            params.setMarginEnd(baseMargin);
            searchView.setLayoutParams(params);
            searchView.setTranslationY(0);
        }
        lastOffset = verticalOffset;
        // Collapse is detected only when the title bar height plus the scrolled distance equals
        // the container height exactly.
        if (titleBar.getMeasuredHeight() + (Math.abs(verticalOffset)) == container.getMeasuredHeight()) {
            expanded = false;
            if (collapseCallback != null) {
                collapseCallback.onCollapsed();
                collapseCallback = null;
            }
        }
        if (Math.abs(verticalOffset) == 0) {
            expanded = true;
        }
    }

    public interface CollapseCallback {
        void onCollapsed();
    }
}
