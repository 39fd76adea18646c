/*
 * Lists past chat searches read from shared preferences and narrows them as the user types. The
 * constructor loads the stored comma-separated string into mOriginalValues and shows it
 * unfiltered. performFiltering then points mObjects either back at that same list or at a new list
 * of matches, and refreshes the view. getCount and getView read only mObjects, and getCount stops
 * at 20 rows.
 */
package com.jalsavik.zhaimao.hx.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.SearchChatBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryEaseAdapter extends BaseAdapter {

    private Context context;
    private List<SearchChatBean> mObjects;
    /**
     * Upper bound on the matches performFiltering keeps; zero or less means no bound.
     */
    private int mMaxMatch = 3;
    private ArrayList<SearchChatBean> mOriginalValues;
    private final Object mLock = new Object();
    private View.OnClickListener mOnClickListener;


    public HistoryEaseAdapter(Context context, int maxMatch, View.OnClickListener mOnClickListener) {
        this.context = context;
        this.mMaxMatch = maxMatch;
        this.mOnClickListener = mOnClickListener;
        // Must run before the next line, since it is what creates mOriginalValues; both fields
        // then refer to the same list.
        readSearchHistory();
        this.mObjects = mOriginalValues;
    }

    @Override
    public int getCount() {
        // At most 20 rows are shown, e.g. 25 stored entries still give a count of 20.
        return mObjects.size() <= 20 ? mObjects.size() : 20;
    }

    @Override
    public Object getItem(int position) {
        return mObjects == null ? 0 : mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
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

        SearchChatBean data = mObjects.get(position);
        holder.content.setText(data.getContent());

        return convertView;
    }

    public void readSearchHistory() {
        SharedPreferences sp = context.getSharedPreferences("search_chat_history", Context.MODE_PRIVATE);
        String wordsString = sp.getString("search_chat_history", "");
        // An empty stored value splits into one empty string, so the list then holds a single
        // blank entry; trailing commas add nothing, e.g. "a,b," gives two entries.
        String[] hisArrays = wordsString.split(",");
        mOriginalValues = new ArrayList<>();

        for (int i = 0; i < hisArrays.length; i++) {
            mOriginalValues.add(new SearchChatBean().setContent(hisArrays[i]));
        }
    }

    public void performFiltering(CharSequence prefix) {
        // Initiate our results object
        ArrayList<SearchChatBean> newValues;

        if (prefix == null || prefix.length() == 0) {
            synchronized (mLock) {
                // A null or empty prefix restores the full, unfiltered history list.
                mObjects = mOriginalValues;
            }
        } else {
            String prefixString = prefix.toString();

            final int count = mOriginalValues.size();

            newValues = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                final String value = mOriginalValues.get(i).getContent();
                boolean canContains = value.contains(prefixString);

                // First match against the whole, non-splitted value
                if (value.startsWith(prefixString)) {
                    newValues.add(new SearchChatBean().setContent(value));
                } else {
                    // Otherwise each single-space-separated word is tried, so "old town" matches
                    // the prefix "to" through its second word.
                    final String[] words = value.split(" ");
                    final int wordCount = words.length;

                    // Start at index 0, in case value starts with space(s)
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            newValues.add(new SearchChatBean().setContent(value));
                            break;
                        }
                    }
                }

                if (mMaxMatch > 0) {
                    // Stops once the list holds mMaxMatch items, e.g. with 3 the loop ends right
                    // after the third match.
                    if (newValues.size() > mMaxMatch - 1) {
                        break;
                    }
                }
            }

            // Matches are new beans in a new list, so mOriginalValues stays intact for the next
            // filter.
            mObjects = newValues;
        }
        notifyDataSetChanged();
    }

    private class AutoHolder {
        TextView content;

    }
}
