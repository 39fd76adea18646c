/*
 * Declares the two steps each chat row holder supplies; this constructor calls neither, so a
 * subclass calls findViews itself.
 */
package com.jalsavik.zhaimao.im.commons;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天列表条目的基类：找到条目的控件，再绑定一条数据
 */
public abstract class BaseViewHolder<DATA> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Finds the row's own views; called once, from the holder's constructor. */
    public abstract void findViews(View itemView);

    /**
     * May run many times on one holder as rows are reused, so it should set every view, not only
     * the changed ones.
     */
    public abstract void bind(DATA data);
}
