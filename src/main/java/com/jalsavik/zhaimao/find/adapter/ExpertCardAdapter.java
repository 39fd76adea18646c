/*
 * Shows expert list entries in a RecyclerView. List storage and binding are left to the
 * RecyclerListAdapter base, and this class only supplies the row holder. The permission helper
 * given at construction is kept for the adapter's lifetime and shared by every holder it builds.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.expert.ExpertHouseViewHolder;
import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;

import java.util.List;

public class ExpertCardAdapter extends RecyclerListAdapter<ExpertListBean> {

    private PermissionHelper permissionHelper;

    public ExpertCardAdapter(Context context, List<ExpertListBean> items, PermissionHelper permissionHelper) {
        super(context, items);
        this.permissionHelper = permissionHelper;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, with the permission helper for its call button.
        return new ExpertHouseViewHolder(parent, permissionHelper);
    }
}
