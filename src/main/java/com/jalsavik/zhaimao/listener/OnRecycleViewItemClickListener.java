/*
 * Declares five RecyclerView click methods with the same signature (adapter and position), and an
 * implementer must provide all five even if it uses only one.
 */
package com.jalsavik.zhaimao.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecycleViewItemClickListener {
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position);

    public void onRecycleItemClick1(RecyclerView.Adapter adapter, int position);

    public void onRecycleItemClick2(RecyclerView.Adapter adapter, int position);
    
    public void onRecycleItemClick3(RecyclerView.Adapter adapter, int position);
    
    public void onRecycleItemClick4(RecyclerView.Adapter adapter, int position);
}
