/*
 * Click callback for RecyclerView lists that passes the adapter and the clicked position.
 */
package com.jalsavik.zhaimao.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemRecyclerClickListener {
    public void onItemClick(RecyclerView.Adapter adapter, int position);
}
