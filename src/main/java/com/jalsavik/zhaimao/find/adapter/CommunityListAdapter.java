package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.community.CommunityItemHolder;

import java.util.List;

/**
 * 这是列表or平铺style
 *
 * @Package com.jalsavik.zhaimao.find.adapter
 */

public class CommunityListAdapter extends RecyclerListAdapter<ProjectBean> {
    private List<ProjectBean> items;

    /**
     * items is the same list given to the superclass. The count and ids read it directly, so a
     * null list throws on the first count.
     */
    public CommunityListAdapter(Context context, List<ProjectBean> items) {
        super(context, items);
        this.items = items;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityItemHolder(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }
}
