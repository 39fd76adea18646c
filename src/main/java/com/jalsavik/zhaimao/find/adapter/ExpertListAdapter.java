/*
 * Shows expert review comments in a RecyclerView. The RecyclerListAdapter base holds and binds the
 * items, and this class builds an ExpertReviewHolder for each row whatever its view type.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.bean.CommentBean2;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.expert.ExpertReviewHolder;

import java.util.List;

public class ExpertListAdapter extends RecyclerListAdapter<CommentBean2> {

    private List<CommentBean2> items;

    public ExpertListAdapter(Context context, List<CommentBean2> items) {
        super(context, items);
        ImageLoader.getInstance();
        // Keeps its own reference to the same list object handed to the base class.
        this.items = items;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpertReviewHolder(parent);
    }

}
