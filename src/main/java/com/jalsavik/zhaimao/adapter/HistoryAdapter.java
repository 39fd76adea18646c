/*
 * Lists saved search history for a suggestion dropdown. It keeps two lists: mOriginalValues, read
 * from SharedPreferences, and mObjects, the list actually shown. The constructor reads the history
 * and shows all of it. performFiltering then rebuilds mObjects from the history entries that match
 * the typed prefix and refreshes the view. getCount caps the visible rows at 20, and getView binds
 * one text view per row through a holder stored as the view's tag.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private final Object mLock = new Object();
    /**
     * Caps the number of filtered suggestions; zero or less means there is no cap.
     */
    private int mMaxMatch = 3;
    private Context context;
    private View.OnClickListener mOnClickListener;
    private ArrayList<SearchBean> mOriginalValues;
    private List<SearchBean> mObjects;

    public HistoryAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
        super();
        this.context = context;
        mMaxMatch = maxMatch;
        this.mOnClickListener = onClickListener;
        //读取搜索历史记录并显示
        readSearchHistory();
        // Both fields refer to the same list until a non-empty prefix is filtered.
        mObjects = mOriginalValues;
    }

    @Override
    public int getCount() {
        // 最多显示20条
        return mObjects.size() <= 20 ? mObjects.size() : 20;
    }

    @Override
    public Object getItem(int position) {
        return mObjects == null ? 0 : mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            holder = new AutoHolder();
            holder.content = (TextView) convertView.findViewById(R.id.tv_history);
            convertView.setTag(holder);
        } else {
            holder = (AutoHolder) convertView.getTag();
        }
        SearchBean data = mObjects.get(position);
        holder.content.setText(data.getContent());
        return convertView;
    }

    /**
     * 读取保存的搜索历史记录
     */
    public void readSearchHistory() {
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // The history is one comma-separated string, so "a,b,c" becomes three entries.
        // String.split drops trailing empty parts, yet an empty stored string still yields one
        // entry with empty content.
        String longhistory = sp.getString("search_history", "");
        String[] hisArrays = longhistory.split(",");
        // Rereading replaces mOriginalValues only; mObjects keeps its list until performFiltering
        // next runs.
        mOriginalValues = new ArrayList<>();
        for (int i = 0; i < hisArrays.length; i++) {
            mOriginalValues.add(new SearchBean().setContent(hisArrays[i]));
        }
    }

    /**
     * 按照输入框的值过滤数据源,显示联想列表
     *
     * @param prefix
     */
    public void performFiltering(CharSequence prefix) {
        if (prefix == null || prefix.length() == 0) {
            synchronized (mLock) {
                mObjects = mOriginalValues;
            }
        } else {
            String prefixString = prefix.toString();
            final int count = mOriginalValues.size();
            final ArrayList<SearchBean> newValues = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                final String value = mOriginalValues.get(i).getContent();
                if (value.contains(prefixString)) {
                }
                // A value matches when the value itself, or any space-separated word in it, starts
                // with the prefix, case-sensitively; "new house" matches "ho" through its second
                // word. Matches are added as new SearchBean copies.
                if (value.startsWith(prefixString)) {
                    // Content matches, no need to check words
                    newValues.add(new SearchBean().setContent(value));
                } else {
                    final String[] words = value.split(" ");
                    final int wordCount = words.length;
                    // Start at index 0, in case valueText starts with space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            newValues.add(new SearchBean().setContent(value));
                            break;
                        }
                    }
                }
                // 如果设置了联想数量
                if (mMaxMatch > 0 && newValues.size() > mMaxMatch - 1) {
                    break;
                }
            }
            mObjects = newValues;
        }
        notifyDataSetChanged();
    }

    private class AutoHolder {
        TextView content;
    }
}
