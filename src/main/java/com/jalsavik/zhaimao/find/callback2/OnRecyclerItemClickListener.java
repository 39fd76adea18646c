/*
 * Callback receiving the RecyclerView adapter and position of a clicked item.
 */
package com.jalsavik.zhaimao.find.callback2;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecyclerItemClickListener
{
    void onRecyclerItemClick(RecyclerView.Adapter adapter, int position);
}
