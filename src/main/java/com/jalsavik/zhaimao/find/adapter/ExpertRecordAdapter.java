/*
 * Shows InfoBean summaries in a RecyclerView. The RecyclerListAdapter base handles the item list
 * and binding, and this class creates an ExpertSummaryHolder for every row whatever its view type.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.expert.ExpertSummaryHolder;

import java.util.List;

public class ExpertRecordAdapter extends RecyclerListAdapter<InfoBean> {

    private List<InfoBean> items;

    public ExpertRecordAdapter(Context context, List<InfoBean> items) {
        super(context, items);
        // Holds the same list object the base class received.
        this.items = items;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpertSummaryHolder(parent);
    }

}
