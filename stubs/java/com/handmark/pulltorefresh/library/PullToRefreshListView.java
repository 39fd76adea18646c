/* Stand-in for Android-PullToRefresh 2.1.x's PullToRefreshListView (com.handmark.pulltorefresh,
 * not served by any registry): hosts a ListView whose first row is the refresh header (so the
 * adapter's rows start at position 1, as in the library) and whose footer holds the pull-up
 * label; both labels show only while refreshing. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerLabel;
    private TextView footerLabel;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerLabel = addLabel(true);
        footerLabel = addLabel(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    private TextView addLabel(boolean atStart) {
        FrameLayout frame = new FrameLayout(getContext());
        TextView label = new TextView(getContext());
        // The label always shows this one loading text, whereas the library's loading layout
        // switches between pull, release and refreshing texts as the user drags.
        label.setText("正在加载...");
        label.setGravity(Gravity.CENTER);
        label.setVisibility(View.GONE);
        frame.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        if (atStart) {
            getRefreshableView().addHeaderView(frame, null, false);
        } else {
            getRefreshableView().addFooterView(frame, null, false);
        }
        return label;
    }

    @Override
    protected void showRefreshingLabel(boolean atStart, boolean show) {
        (atStart ? headerLabel : footerLabel).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
