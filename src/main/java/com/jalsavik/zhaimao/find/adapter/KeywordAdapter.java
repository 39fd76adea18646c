/*
 * Reads the history once, in the constructor, into a list it owns and clears before refilling. The
 * row count combines the caller's maxMatch with a fixed cap of 20. Rows look up their text view on
 * every bind.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.IdContentBeanC;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家搜索历史的适配器：历史为 search_expert_history 里逗号分隔的一串，按存储顺序显示
 */
public class KeywordAdapter extends BaseAdapter {

    /** At most this many rows are shown. */
    private static final int MAX_SHOWN = 20;

    private Context context;
    private List<IdContentBeanC> items = new ArrayList<>();
    /** 最多显示几条，-1 表示全部显示 */
    private int maxMatch;

    public KeywordAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
        this.context = context;
        this.maxMatch = maxMatch;
        // Nothing rereads the preferences later, so entries saved after construction do not appear
        // in this adapter.
        readSearchHistory();
    }

    private void readSearchHistory() {
        String history = context.getSharedPreferences("search_expert_history", Context.MODE_PRIVATE)
                .getString("search_expert_history", "");
        // Clears before refilling so that a reread does not duplicate entries.
        items.clear();
        for (String keyword : history.split(",")) {
            // An empty history splits into one empty element, which is not shown.
            if (keyword.length() > 0) {
                items.add(new IdContentBeanC().setContent(keyword));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // maxMatch 5 gives a limit of 5, 30 gives 20, and -1 or 0 give 20. With 3 items and a
        // limit of 5, the count is 3.
        int limit = maxMatch > 0 ? Math.min(maxMatch, MAX_SHOWN) : MAX_SHOWN;
        return Math.min(items.size(), limit);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated; a recycled one is reused as it is and only its text
        // changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_keyword, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_keyword)).setText(items.get(position).getContent());
        return convertView;
    }
}
