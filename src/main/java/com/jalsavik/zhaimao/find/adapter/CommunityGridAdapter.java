/*
 * Shows ProjectBean items in a RecyclerView through the RecyclerListAdapter base. It creates a
 * CommunityItemHolder for each row, whatever its view type.
 */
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
 * 这是平铺style
 * @Package com.jalsavik.zhaimao.find.adapter
 */

public class CommunityGridAdapter extends RecyclerListAdapter<ProjectBean> {
    private List<ProjectBean> items;

    public CommunityGridAdapter(Context context, List<ProjectBean> items) {
        super(context, items);
        this.items = items;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so the look of every row depends only on CommunityItemHolder.
        return new CommunityItemHolder(parent);
    }
}
