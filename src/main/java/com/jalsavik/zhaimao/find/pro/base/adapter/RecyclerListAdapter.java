/*
 * Puts ItemViewHolder into a RecyclerView adapter. Each AdapterHolder wraps one ItemViewHolder,
 * and onBindViewHolder passes the item at that position to its bind. The adapter owns a mutable
 * item list, and addItems and removeItem change it together with the matching range notifications.
 * A click listener is attached to holders only as they are created.
 */
package com.jalsavik.zhaimao.find.pro.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerListAdapter<DATA> extends RecyclerView.Adapter<RecyclerListAdapter.AdapterHolder<DATA>> {

    /**
     * 数据
     */
    private List<DATA> items;

    protected OnItemClickListener listener;

    public RecyclerListAdapter(Context context) {
        this.items = new ArrayList<>();
    }

    /**
     * Uses the given list directly, so addItems and removeItem change the caller's list. A null
     * list fails on the first size or add call.
     */
    public RecyclerListAdapter(Context context, List<DATA> items) {
        this.items = items;
    }

    /**
     * The new items are announced as inserted after the old ones; with 3 items and 2 added, the
     * call passes 3 and 2.
     */
    public void addItems(List<DATA> items) {
        int last = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(last, items.size());
    }

    public List<DATA> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder<DATA> holder, int position) {
        // Forwards the data and adapter position to the wrapped holder, which stores them for its
        // click callback.
        holder.holder.bind(getItem(position), position);
    }

    @NonNull
    @Override
    public AdapterHolder<DATA> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The listener is attached only here, at creation. setItemListener must be called before
        // the RecyclerView creates holders, or those holders never get it.
        ItemViewHolder itemHolder = createItemHolder(viewGroup, viewType);
        if (listener != null) {
            itemHolder.setItemListener(listener);
        }
        return new AdapterHolder<>(itemHolder);
    }

    public DATA getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes the item at pos and announces one removal there. An index outside 0..size-1 throws
     * from List.remove.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    public <T> void setItemListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    protected abstract ItemViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int viewType);

    /**
     * Uses the wrapped holder's root view as the RecyclerView item view, so the two share one
     * view.
     */
    public static class AdapterHolder<T> extends RecyclerView.ViewHolder {
        protected ItemViewHolder<T> holder;

        public AdapterHolder(@NonNull ItemViewHolder<T> holder) {
            super(holder.getItemView());
            this.holder = holder;
        }

        public ItemViewHolder<T> getHolder() {
            return holder;
        }
    }
}
