/* Stand-in for Android-PullToRefresh 2.1.x's PullToRefreshBase (com.handmark.pulltorefresh, not
 * served by any registry): a vertical LinearLayout holding the refreshable view. There is no drag
 * gesture; setRefreshing() starts a refresh, which shows the refreshing label and calls the
 * listener, and onRefreshComplete() ends it. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean refreshingFromStart;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Shows or hides the refreshing label at the start or the end of the refreshable view. */
    protected abstract void showRefreshingLabel(boolean atStart, boolean show);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start (from the end when the mode is PULL_FROM_END). */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        refreshingFromStart = mode != Mode.PULL_FROM_END;
        showRefreshingLabel(refreshingFromStart, true);
        // The listener runs at once inside this call, with isRefreshing() already true, so a
        // listener that calls onRefreshComplete() straight away ends the refresh before
        // setRefreshing() returns; the library, when it scrolls the refreshing header into view,
        // calls the listener only once that scroll has finished.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (refreshingFromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            showRefreshingLabel(refreshingFromStart, false);
        }
    }
}
