/*
 * Shows the saved house search history as a list and narrows it by a typed prefix. The constructor
 * reads the comma-separated history from shared preferences into mOriginalValues and points
 * mObjects at that same list; getCount and getView read mObjects only. performFiltering either
 * restores the full list or swaps in a new list of matches, then asks the list to redraw.
 * Reloading with readSearchHistory replaces mOriginalValues, but mObjects keeps the previous list
 * until performFiltering runs again.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.SearchHouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 *   房源搜索历史的适配器
 */

public class HistoryHouseAdapter extends BaseAdapter {
    /**
     * Needed to open the shared preferences and to inflate rows.
     */
    private Context context;
    /**
     * Rows currently shown: the same list as mOriginalValues, or a filtered copy from
     * performFiltering.
     */
    private List<SearchHouseBean> mObjects;
    private final Object mLock = new Object();
    /** 保存的原始数据 */
    private ArrayList<SearchHouseBean> mOriginalValues;
    /**最多显示几条Item,-1表示全部显示*/
    private int mMaxMatch = 3;
    /**item项点击监听器*/
    private View.OnClickListener mOnClickListener;

    /**
     * maxMatch limits the matches performFiltering keeps; zero or less keeps every match.
     * readSearchHistory has to run before mObjects is set, since it creates that list.
     */
    public HistoryHouseAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
        super();
        this.context = context;
        this.mMaxMatch = maxMatch;
        this.mOnClickListener = onClickListener;
        readSearchHistory();
        mObjects = mOriginalValues;
    }

    @Override
    public int getCount() {
        // Shows at most 20 rows: 40 stored entries display as 20, a filter result of 4 as 4.
        return (mObjects.size() <= 20) ? mObjects.size() : 20;
    }

    @Override
    public Object getItem(int position) {

        return (mObjects == null) ? 0 : mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoHolder holder;
        // A row is inflated once and its TextView cached in an AutoHolder tag; recycled rows are
        // only rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
            holder = new AutoHolder();

            holder.content = (TextView) convertView.findViewById(R.id.tv_history);

            convertView.setTag(holder);
        } else {
            holder = (AutoHolder) convertView.getTag();
        }

        // Position indexes the current list, so it must be below getCount.
        SearchHouseBean houseBean = mObjects.get(position);
        holder.content.setText(houseBean.getContent());

        return convertView;
    }

    private class AutoHolder {
        TextView content;
    }

    public void readSearchHistory() {
        // The history is one comma-joined string under a key equal to the preferences file name; a
        // missing key reads as "".
        String shisArrays = context.getSharedPreferences("search_house_history",
                Context.MODE_PRIVATE).getString("search_house_history", "");
        // An empty string gives no entries instead of one blank entry, because splitting ""
        // returns a single empty piece; "a,b,c" gives three.
        String[] hisArrays = shisArrays.isEmpty() ? new String[0] : shisArrays.split(",");
        mOriginalValues = new ArrayList<SearchHouseBean>();
        for (int i = 0; i < hisArrays.length; i++) {
            mOriginalValues.add(new SearchHouseBean().setContent(hisArrays[i]));
        }
        notifyDataSetChanged();
    }


    public void performFiltering(CharSequence prefix) {

        // A null or empty prefix returns to the full history without copying it.
        if (prefix == null || prefix.length() == 0) {
            synchronized (mLock) {
                mObjects = mOriginalValues;
            }
        } else {
            String prefixString = prefix.toString();


            // In stored order, an entry matches if its text starts with the prefix or, failing
            // that, if any space-separated word does; matching is case-sensitive.
            final int count = mOriginalValues.size();
            final ArrayList<SearchHouseBean> newValues = new ArrayList<SearchHouseBean>(
                    count);

            for (int i = 0; i < count; i++) {
                String value = mOriginalValues.get(i).getContent();
                String[] words = null;
                if (value.contains(prefixString)) {

                }
                if (!value.startsWith(prefixString)) {
                    // Example: prefix "two" matches "two bed" directly and "flat two bed" through
                    // its second word, but not "Two bed".
                    words = value.split(" ");
                    final int wordCount = words.length;

                    // Start at index 0, in case valueText starts with space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            // Matches are new beans with the same text, not the originals.
                            newValues.add(new SearchHouseBean().setContent(value));
                            break;
                        }
                    }
                } else {
                    newValues.add(new SearchHouseBean().setContent(value));
                }
                // With mMaxMatch 3 the loop exits right after the third match (3 > 2), so later
                // entries go unchecked.
                if (mMaxMatch > 0) {
                    if (newValues.size() > mMaxMatch - 1) {
                        break;
                    }
                }
            }

            // From here only the matches are counted and drawn.
            mObjects = newValues;

        }
        notifyDataSetChanged();
    }
}
