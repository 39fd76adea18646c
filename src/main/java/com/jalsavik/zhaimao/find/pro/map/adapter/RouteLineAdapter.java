/*
 * Adapts a list of Baidu route lines to a list widget. Each row gets the route type's label, a
 * 1-based number and the route's step count.
 */
package com.jalsavik.zhaimao.find.pro.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/**
 * The routes of one route search, one row each ("步行路线1 (3段)"), for the route picker dialog;
 * row positions are indices into the list given.
 */
public class RouteLineAdapter extends BaseAdapter {

    /**
     * Each constant carries the text that starts every row; walking is the only one defined.
     */
    public enum RouteType {
        WALKING_ROUTE("步行路线");

        private final String label;

        RouteType(String label) {
            this.label = label;
        }
    }

    private final List<? extends RouteLine> routeLines;
    private final LayoutInflater inflater;
    private final RouteType routeType;

    public RouteLineAdapter(Context context, List<? extends RouteLine> routeLines, RouteType routeType) {
        this.routeLines = routeLines;
        this.routeType = routeType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the picker shows no rows.
        return routeLines == null ? 0 : routeLines.size();
    }

    @Override
    public Object getItem(int position) {
        return routeLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so a row's id changes if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; only a fresh row is inflated, from the platform's one-line
            // text layout.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Example: the second walking route with 3 steps reads "步行路线2 (3段)", because position 1 is
        // shown as 2.
        RouteLine line = routeLines.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                routeType.label + (position + 1) + " (" + line.getAllStep().size() + "段)");
        return convertView;
    }
}
