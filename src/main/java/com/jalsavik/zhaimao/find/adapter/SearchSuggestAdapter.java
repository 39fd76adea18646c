/*
 * Loads the stored history once, in the constructor. items starts as that same list, and filter
 * points items either back to it or to a fresh list of copies. getCount caps whatever is shown at
 * 20, on top of any maxMatch limit applied while filtering.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托小区搜索历史的适配器：历史为 search_entrust_history 里逗号分隔的一串，可按输入的前缀过滤
 */
public class SearchSuggestAdapter extends BaseAdapter {

    /** At most this many rows are shown. */
    private static final int MAX_SHOWN = 20;

    private Context context;
    /** 保存的全部历史 */
    private List<ContentBean> history = new ArrayList<>();
    /** 当前显示的条目 */
    private List<ContentBean> items;
    /** 过滤时最多匹配几条，-1 表示不限 */
    private int maxMatch;

    public SearchSuggestAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
        this.context = context;
        this.maxMatch = maxMatch;
        // Entries saved after construction are not seen, because the history is never read again.
        String saved = context.getSharedPreferences("search_entrust_history", Context.MODE_PRIVATE)
                .getString("search_entrust_history", "");
        for (String keyword : saved.split(",")) {
            // An empty history splits into one empty element, which is not shown.
            if (keyword.length() > 0) {
                history.add(new ContentBean().setContent(keyword));
            }
        }
        // items is the history list itself, not a copy.
        items = history;
    }

    /**
     * An empty prefix shows the whole history. Otherwise an entry matches when it or any of its
     * space-separated words starts with the prefix; for example "zh" matches "li zhang".
     */
    public void filter(CharSequence prefix) {
        // A null prefix is treated like an empty one.
        if (prefix == null || prefix.length() == 0) {
            items = history;
        } else {
            String prefixString = prefix.toString();
            List<ContentBean> matches = new ArrayList<>();
            for (ContentBean bean : history) {
                String value = bean.getContent();
                // The check is case-sensitive, so "Zh" does not match "zhang". The word split runs
                // only when the whole value does not already start with the prefix.
                boolean match = value.startsWith(prefixString);
                if (!match) {
                    // Splits on single spaces. Double spaces yield empty words, which cannot match
                    // here because the prefix is non-empty.
                    for (String word : value.split(" ")) {
                        if (word.startsWith(prefixString)) {
                            match = true;
                            break;
                        }
                    }
                }
                if (match) {
                    // Matches are new beans with the same content, so history is never shared with
                    // a filtered list.
                    matches.add(new ContentBean().setContent(value));
                    // maxMatch 3 stops the scan at the third match; 0 or -1 scan everything.
                    if (maxMatch > 0 && matches.size() >= maxMatch) {
                        break;
                    }
                }
            }
            items = matches;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Even unlimited filtering shows at most 20; for example, 30 matches with maxMatch -1 give
        // 20 rows.
        return Math.min(items.size(), MAX_SHOWN);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_keyword, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_keyword)).setText(items.get(position).getContent());
        return convertView;
    }
}
