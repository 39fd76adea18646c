/*
 * Shows CommentBean items through RecyclerListAdapter. Each row gets a new CommunityListViewHolder
 * and the view type is ignored. The list itself and the binding are handled by the base class,
 * which receives the same list passed to the constructor.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.community.CommunityListViewHolder;

import java.util.List;

public class CommunityItemAdapter extends RecyclerListAdapter<CommentBean> {

    private List<CommentBean> beans;

    public CommunityItemAdapter(Context context,List<CommentBean> beans) {
        super(context,beans);
        this.beans = beans;
    }


    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {

        // The same holder type is used for every view type, so the base class must not report more
        // than one layout.
        return new CommunityListViewHolder(parent);
    }


}
