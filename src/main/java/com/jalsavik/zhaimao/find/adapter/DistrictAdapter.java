/*
 * Uses the view-holder pattern: the row layout is inflated only when no recycled view is given,
 * and its two TextViews are found once and kept in the view's tag. Row ids are positions, so they
 * do not follow an entry when the caller refills the list.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;

import java.util.List;

/**
 * Search suggestions (InfoSubBean): the name on the left, its sub info on the right. The list is
 * the caller's own, which refills it and calls notifyDataSetChanged.
 */
public class DistrictAdapter extends BaseAdapter {

    private Context context;
    private List<InfoSubBean> items;

    public DistrictAdapter(Context context, List<InfoSubBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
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
        ViewHolder holder;
        if (convertView == null) {
            // The parent is passed so the layout's parameters resolve against it, while
            // attachToRoot false leaves adding the row to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_district_suggest, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Relies on every recycled row having been inflated above, with a ViewHolder in its
            // tag.
            holder = (ViewHolder) convertView.getTag();
        }
        InfoSubBean bean = items.get(position);
        holder.infoText.setText(bean.getInfo());
        holder.subInfoText.setText(bean.getSubInfo());
        return convertView;
    }

    /**
     * Caches the two text views so findViewById runs once per inflated row, not on every bind.
     */
    static class ViewHolder {
        TextView infoText;
        TextView subInfoText;

        ViewHolder(View itemView) {
            infoText = (TextView) itemView.findViewById(R.id.district_info);
            subInfoText = (TextView) itemView.findViewById(R.id.district_sub_info);
        }
    }
}
