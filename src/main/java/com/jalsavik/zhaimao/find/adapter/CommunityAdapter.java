/*
 * Adapts a list of ProjectBean items for RecyclerListAdapter. For every row, whatever the view
 * type, it builds a CommunityItemHolder and gives that holder the item listener stored in this
 * adapter.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.community.CommunityItemHolder;

import java.util.List;

public class CommunityAdapter extends RecyclerListAdapter<ProjectBean> {

    private List<ProjectBean> beans;
    private OnItemClickListener<ProjectBean> actionListener;

    public CommunityAdapter(Context context, List<ProjectBean> beans) {
        super(context, beans);
        ImageLoader.getInstance();
        this.beans = beans;
    }


    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {

        CommunityItemHolder viewHolder = new CommunityItemHolder(parent);
        // The holder gets the listener's value at the moment it is created. Call setListener
        // before rows are built, because holders made earlier keep the older value, which may be
        // null.
        viewHolder.setOnActionListener(actionListener);
        return viewHolder;
    }

    public void setListener(OnItemClickListener<ProjectBean> listener) {
        actionListener = listener;
    }
}
