/*
 * Lists experts for selection in a RecyclerView, with the RecyclerListAdapter base doing storage
 * and binding. Each row holder is an ExpertHouseViewHolder built with the shared permission
 * helper. It also gets whatever item listener was set through setFilter at the moment the holder
 * is created.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.expert.ExpertHouseViewHolder;
import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;

import java.util.List;

public class ExpertSelectAdapter extends RecyclerListAdapter<ExpertListBean> {

    private OnItemClickListener filter;
    private PermissionHelper permissionHelper;

    public ExpertSelectAdapter(Context context, List<ExpertListBean> items, PermissionHelper permissionHelper) {
        super(context, items);
        this.permissionHelper = permissionHelper;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // filter is read only here, when a holder is created. A listener set later reaches only
        // holders created after that call.
        ExpertHouseViewHolder itemViewHolder = new ExpertHouseViewHolder(parent, permissionHelper);
        itemViewHolder.setItemListener2(filter);
        return itemViewHolder;
    }

    public void setFilter(OnItemClickListener filter) {
        this.filter = filter;
    }
}
