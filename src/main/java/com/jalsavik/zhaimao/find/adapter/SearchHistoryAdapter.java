/*
 * Shows saved search terms from private SharedPreferences as at most 20 text rows. The constructor
 * has loadHistory read the stored comma-joined string into a fresh list of beans, then takes that
 * list as the items to show. loadHistory itself only rebuilds historyItems. Rows are reused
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

import com.jalsavik.zhaimao.find.bean.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private ArrayList<ContentBean> historyItems;
    private Context context;
    private List<ContentBean> items;

    /**
     * loadHistory needs the context, so it is stored first; items then takes the list loadHistory
     * built.
     */
    public SearchHistoryAdapter(Context context, int type, View.OnClickListener listener) {
        this.context = context;
        loadHistory();
        this.items = historyItems;
    }

    public void loadHistory() {
        // The preference file and the key share one name; a missing key reads as "".
        SharedPreferences preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String historyStr = preferences.getString("search_history", "");
        // An empty stored string gives no entries.
        // Trailing empty entries are dropped, and a term containing a comma would become two
        // entries.
        String[] histories = historyStr.isEmpty() ? new String[0] : historyStr.split(",");

        historyItems = new ArrayList<ContentBean>();
        for (int i = 0; i < histories.length; i++) {
            ContentBean contentBean = new ContentBean();
            contentBean.setContent(histories[i]);
            historyItems.add(contentBean);
        }
    }

    @Override
    public int getCount() {

        // Caps rows at 20, so 25 saved terms show only the first 20.
        if (items.size() <= 20) {
            return items.size();
        } else {
            return 20;
        }
    }

    @Override
    public Object getItem(int position) {
        // Gives the Integer 0 when items is null and the ContentBean otherwise, so callers must
        // check the type before casting.
        if (items == null)
            return 0;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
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
        ContentBean historyBean = items.get(position);
        holder.titleView.setText(historyBean.getContent());

        return convertView;
    }

    private class HistoryViewHolder {
        TextView titleView;
    }
}
