/*
 * An adapter for OrderBean rows that uses OrderItemHolder for every view type. It keeps the same
 * list reference as the RecyclerListAdapter base.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.bean.OrderBean;
import com.jalsavik.zhaimao.find.order.holder.OrderItemHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;

import java.util.List;

public class ProductListAdapter extends RecyclerListAdapter<OrderBean> {
    private List<OrderBean> items;

    public ProductListAdapter(Context context, List<OrderBean> list) {
        super(context, list);
        this.items = list;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderItemHolder(parent);
    }

    @Override
    public OrderBean getItem(int position) {
        return items.get(position);
    }

}
