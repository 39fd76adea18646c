/*
 * Click callback that receives a list widget's adapter and the clicked position.
 */
package com.jalsavik.zhaimao.listener;

import android.widget.Adapter;

public interface OnItemClickListener {
    public void onItemClick(Adapter adapter, int position);
}
