/*
 * loadHistory replaces the whole list from the stored string and notifies. The rows reflect the
 * stored string only as of the last call, and the constructor makes the first one. Each row keeps
 * its TextView itself in the view tag.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.IdContentBeanD;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of past house searches, read from the "search_house_history" preferences, where
 * HouseSearchActivity keeps them as one comma-separated string, newest first. At most 20 rows.
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<IdContentBeanD> items;

    public HistoryAdapter(Context context, int type, View.OnClickListener listener) {
        this.context = context;
        loadHistory();
    }

    /**
     * Reads the stored history again. An empty stored string gives no rows.
     */
    public void loadHistory() {
        // The preferences file and the key inside it share one name.
        SharedPreferences preferences = context.getSharedPreferences("search_house_history", Context.MODE_PRIVATE);
        String historyStr = preferences.getString("search_house_history", "");
        // Builds a new list instead of clearing the old one.
        items = new ArrayList<>();
        // Empty pieces are skipped, so "a,,b" gives two rows, and an entry can never contain a
        // comma.
        for (String history : historyStr.split(",")) {
            if (history.length() != 0) {
                items.add(new IdContentBeanD().setContent(history));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The cap applies only to what is shown. With 25 stored entries, rows 0 to 19 appear and
        // the other 5 stay in items.
        return Math.min(items.size(), 20);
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
        TextView titleView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            titleView = (TextView) convertView.findViewById(R.id.title_view_4e8);
            // The tag holds the title TextView directly, with no holder object.
            convertView.setTag(titleView);
        } else {
            titleView = (TextView) convertView.getTag();
        }
        titleView.setText(items.get(position).getContent());
        return convertView;
    }
}
