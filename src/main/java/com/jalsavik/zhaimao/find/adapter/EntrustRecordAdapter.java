/*
 * Lists entrust records, one row per bean, showing the city title, contact phone, creation date
 * and info text. Rows are inflated from item_entrust_record and reused through an
 * EntrustViewHolder stored in the row's tag, so the four view lookups happen once per row. The
 * adapter reads the list it was given by reference, so edits the caller makes to that list appear
 * on the next refresh.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.EntrustBean;

import java.util.List;

public class EntrustRecordAdapter extends BaseLoginAdapter {

    private List<EntrustBean> entrusts;

    public EntrustRecordAdapter(Context context, List<EntrustBean> entrusts) {
        // The context is not kept; getView takes one from the parent view.
        this.entrusts = entrusts;
    }

    @Override
    public int getCount() {
        return entrusts.size();
    }

    @Override
    public Object getItem(int position) {
        return entrusts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EntrustViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout's root layout_* attributes are not applied when
            // inflating.
            convertView = View.inflate(parent.getContext(), R.layout.item_entrust_record, null);
            holder = new EntrustViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EntrustViewHolder) convertView.getTag();
        }

        EntrustBean entrust = entrusts.get(position);
        // Fixed Chinese labels are put before the phone and the date. A null value prints as the
        // text "null".
        holder.phoneView.setText("联系电话:" + entrust.getMobile());
        holder.dateView.setText("委托日期:" + entrust.getCreateTime());
        holder.titleView.setText(entrust.getCityTitle());
        holder.descriptionView.setText(entrust.getInfo());

        return convertView;
    }

    static class EntrustViewHolder {

        private TextView titleView;
        private TextView phoneView;
        private TextView dateView;
        private TextView descriptionView;

        public EntrustViewHolder(View itemView) {
            // findView is called from a static nested class, so it has to be a static member
            // reachable from the enclosing class.
            titleView = (TextView) findView(itemView, R.id.title_view_4d0);
            phoneView = (TextView) findView(itemView, R.id.phone_view);
            dateView = (TextView) findView(itemView, R.id.date_view);
            descriptionView = (TextView) findView(itemView, R.id.description_view);
        }
    }
}
