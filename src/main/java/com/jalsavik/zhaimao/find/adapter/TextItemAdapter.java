/*
 * Shows city names as item_text rows and lets the caller swap the list through updateItems, which
 * notifies observers. A null list is allowed: it counts as zero rows, and getItem then returns
 * null. Rows are reused through a holder in the view's tag.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.City;

import java.util.List;

public class TextItemAdapter extends BaseAdapter {

    private List<City> items;
    private Context context;

    public TextItemAdapter(Context context, List<City> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * With no current list, the argument is adopted by reference. With a different list, its
     * contents are copied into the current one, which must be mutable. Passing the same list skips
     * the copy, because clearing it first would empty it. A null argument fails in addAll once a
     * list is held.
     */
    public void updateItems(List<City> items) {

        if (this.items == null) {
            this.items = items;
        } else if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public City getItem(int position) {
        if (items == null)
            return null;
        // Positions outside 0 to size-1 throw IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            holder = new TextItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_view_508);
            convertView.setTag(holder);
        } else {
            holder = (TextItemHolder) convertView.getTag();
        }

        // position stays below items.size(), because getCount returns that size when items is
        // non-null.
        holder.nameView.setText(items.get(position).getName());

        return convertView;
    }


    public static class TextItemHolder {
        TextView nameView;
    }
}
