/*
 * Cells are TextViews built in code. Centring and 8 dp padding are applied once, when a cell is
 * created, and the name on every bind. getItem is narrowed to City, so getView and callers need no
 * cast.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.City;

import java.util.List;

/**
 * The hot cities grid of the city picker: one cell per city, its name.
 */
public class SelectedItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<City> items;

    public SelectedItemAdapter(Context context, List<City> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public City getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes every recycled view is a TextView that this adapter made.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            // 8 dp in pixels, truncated; at a density of 2.0 that is 16 px on each side.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
        }
        cell.setText(getItem(position).getName());
        return cell;
    }
}
