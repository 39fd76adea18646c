/*
 * Lays out every comment at once as a child of a vertical LinearLayout, so the list never scrolls
 * itself. One observer is moved from the old adapter to the new one, and any change or
 * invalidation throws all children away and builds them again.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical list of comments that does not scroll by itself, for use inside a scrolling row: it
 * adds one child per adapter item, and rebuilds them when the adapter's data changes.
 */
public class CommentListView extends LinearLayout {

    private BaseAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first stops an adapter that has been replaced from rebuilding this view
        // later.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Building at once means a null adapter empties the view, and a new adapter shows its
        // items without waiting for a change.
        fillViews();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    private void fillViews() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every rebuild inflates fresh children; the cost grows
            // with the item count.
            View child = adapter.getView(i, null, this);
            addView(child);
        }
    }
}
