/*
 * Shows saved community-search terms from private SharedPreferences as a list of at most 20 text
 * rows. loadHistory splits the stored comma-joined string into beans, makes them the current items
 * and notifies observers. Calling it again after the preference changes therefore refreshes the
 * list. The constructor calls loadHistory before anything is shown, and getView reuses rows
 * through a holder kept in each row's tag.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.IdContentBeanB;

import java.util.ArrayList;
import java.util.List;

public class CommunityHistoryAdapter extends BaseAdapter {

    private ArrayList<IdContentBeanB> historyItems;
    private Context context;
    private List<IdContentBeanB> items;

    /**
     * Only the context is kept, and it must be set first because loadHistory opens the preferences
     * through it.
     */
    public CommunityHistoryAdapter(Context context, int type, View.OnClickListener listener) {
        this.context = context;
        loadHistory();
        this.items = historyItems;
    }

    public void loadHistory() {
        // The preference file and the key share one name; the default "" covers a missing key.
        SharedPreferences preferences = context.getSharedPreferences("search_community_history", Context.MODE_PRIVATE);
        String historyStr = preferences.getString("search_community_history", "");
        // An empty stored string gives no entries. Trailing empty entries are dropped.
        String[] histories = historyStr.isEmpty() ? new String[0] : historyStr.split(",");
        historyItems = new ArrayList<IdContentBeanB>();
        for (int i = 0; i < histories.length; i++) {
            IdContentBeanB contentBean = new IdContentBeanB();
            contentBean.setContent(histories[i]);
            historyItems.add(contentBean);
        }
        // items takes the new list before observers are notified.
        items = historyItems;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        // Caps the row count at 20. With 35 saved terms the list shows only the first 20
        // (positions 0 to 19), while items still holds all 35.
        if (items.size() <= 20) {
            return items.size();
        } else {
            return 20;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer 0 instead of a bean when no list is set, so callers must check the
        // type before casting.
        if (items == null)
            return 0;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            holder = new HistoryViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view_4e8);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        // position stays below both 20 and items.size(), because getCount bounds it.
        IdContentBeanB historyBean = items.get(position);
        holder.titleView.setText(historyBean.getContent());

        return convertView;
    }

    private class HistoryViewHolder {
        TextView titleView;
    }
}
