/* Stand-in for StateView (com.github.nukc:StateView, not served by any registry): an empty,
 * zero-size view injected into a layout over its content. showEmpty/showRetry/showLoading inflate
 * the state's layout (or a plain default) into the same parent, on top, and show it alone;
 * showContent hides the state views again. A click on the retry view calls the retry listener. */
package com.stateview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public class StateView extends View {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int emptyResource;
    private int retryResource;
    private int loadingResource;
    private View emptyView;
    private View retryView;
    private View loadingView;
    private int topMargin;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's StateView, which reads emptyResource, retryResource and loadingResource
     * from the layout's attributes, this stub ignores attrs, so state layouts come only from the
     * three setters.
     */
    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /** A view that is not a ViewGroup is injected into its parent. */
    public static StateView inject(View view) {
        if (view instanceof ViewGroup) {
            return inject((ViewGroup) view);
        }
        return inject((ViewGroup) view.getParent());
    }

    public static StateView inject(ViewGroup parent) {
        return inject(parent, false);
    }

    /**
     * A LinearLayout or scroll view cannot hold a view over its content, so when it sits in a
     * parent it is wrapped in a FrameLayout that also holds the StateView.
     */
    public static StateView inject(ViewGroup parent, boolean hasActionBar) {
        StateView stateView = new StateView(parent.getContext());
        if (hasActionBar) {
            TypedArray a = parent.getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            stateView.topMargin = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        ViewGroup host = parent;
        boolean stacks = parent instanceof LinearLayout || parent instanceof ScrollView
                || parent instanceof NestedScrollView;
        if (stacks && parent.getParent() instanceof ViewGroup) {
            ViewGroup grandParent = (ViewGroup) parent.getParent();
            int index = grandParent.indexOfChild(parent);
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            grandParent.removeViewAt(index);
            FrameLayout wrapper = new FrameLayout(parent.getContext());
            wrapper.addView(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            grandParent.addView(wrapper, index, params);
            host = wrapper;
        }
        host.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
    }

    public void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public View showEmpty() {
        if (emptyView == null) {
            emptyView = addState(emptyResource, "暂无数据");
        }
        return showOnly(emptyView);
    }

    public View showRetry() {
        if (retryView == null) {
            retryView = addState(retryResource, "加载失败，点击重试");
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        return showOnly(retryView);
    }

    public View showLoading() {
        if (loadingView == null) {
            loadingView = addState(loadingResource, null);
        }
        return showOnly(loadingView);
    }

    public void showContent() {
        showOnly(null);
    }

    private View showOnly(View shown) {
        View[] states = {emptyView, retryView, loadingView};
        for (View state : states) {
            if (state != null) {
                state.setVisibility(state == shown ? VISIBLE : GONE);
            }
        }
        if (shown != null) {
            shown.bringToFront();
        }
        return shown;
    }

    /** Inflates the layout, or without one a centred text (a spinner when the text is null). */
    private View addState(int layoutResource, String defaultText) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            throw new IllegalStateException("StateView is not injected into a layout");
        }
        View view;
        // With no layout set, this stub builds a plain centred text or a spinner, where the
        // library inflates default layouts of its own.
        if (layoutResource != 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        } else if (defaultText != null) {
            TextView text = new TextView(getContext());
            text.setText(defaultText);
            text.setGravity(Gravity.CENTER);
            view = text;
        } else {
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = frame;
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = topMargin;
        parent.addView(view, parent.indexOfChild(this) + 1, params);
        return view;
    }
}
