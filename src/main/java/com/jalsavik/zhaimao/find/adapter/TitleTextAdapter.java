/*
 * Shows area names as item_title_text rows. getView delegates to inflateItemView, which reuses
 * rows through a TitleViewHolder in the view's tag and sets each title from the AreaBean at that
 * position. Item ids are the areas' own ids.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.AreaBean;

import java.util.List;

public class TitleTextAdapter extends BaseLoginAdapter {

    private List<AreaBean> items;

    /**
     * Only the list is kept; rows take their context from the parent in getView.
     */
    public TitleTextAdapter(Context context, List<AreaBean> items) {
        this.items = items;
    }

    private View inflateItemView(int position, View convertView, ViewGroup parent) {


        TitleViewHolder holder;
        if (convertView == null) {
            // With a null root, the row layout's root layout_* attributes are not applied.
            convertView = View.inflate(parent.getContext(), R.layout.item_title_text, null);
            holder = new TitleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }

        AreaBean area = items.get(position);
        holder.titleView.setText(area.getName());

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Two areas with the same id give equal item ids.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateItemView(position, convertView, parent);
    }

    static class TitleViewHolder {

        private TextView titleView;

        public TitleViewHolder(View itemView) {
            // The title goes into the view with id expert_name_text in item_title_text.
            titleView = (TextView) itemView.findViewById(R.id.expert_name_text);
        }
    }
}
