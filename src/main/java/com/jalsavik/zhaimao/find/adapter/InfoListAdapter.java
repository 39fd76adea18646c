/*
 * ListView adapter that shows each InfoBean as two text fields, its info and its time. Rows are
 * reused through an ItemViewHolder stored in the view tag. The context argument is not kept;
 * layouts are inflated from the parent's context.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.InfoBean;

import java.util.List;

public class InfoListAdapter extends BaseLoginAdapter
{

    private List<InfoBean> items;

    public InfoListAdapter(Context context,
                           List<InfoBean> items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i,
                        View view,
                        ViewGroup parent)
    {
        ItemViewHolder viewHolder;
        if (view == null)
        {
            view = View.inflate(parent.getContext(), R.layout.item_info, null);
            viewHolder = new ItemViewHolder(view);
            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ItemViewHolder) view.getTag();
        }

        // The info text goes to the view with id expert_sales_text and the time to
        // move_in_time_text, as wired in the holder.
        InfoBean infoBean = items.get(i);
        viewHolder.nameView.setText(infoBean.getInfo());
        viewHolder.valueView.setText(infoBean.getTime());
        return view;
    }

    class ItemViewHolder
    {

        private TextView nameView;
        private TextView valueView;

        /**
         * Looks up the two text views of one row once, when the row is inflated.
         */
        public ItemViewHolder(View view)
        {
            valueView = (TextView) view.findViewById(R.id.move_in_time_text);
            nameView = (TextView) view.findViewById(R.id.expert_sales_text);
        }
    }
}
