/*
 * View holder for an empty-result row: inflates item_empty and sets its text by formatting the
 * bound String into "暂无该%s信息".
 */
package com.jalsavik.zhaimao.find.pro.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class EmptyHolder extends ItemViewHolder<String> {
    /**
     * This initializer runs after the superclass constructor returns, so it reads view as the base
     * class left it at that point.
     */
    private TextView textView = (TextView) findView(view, R.id.tv_empty);
    public EmptyHolder(ViewGroup viewGroup, int viewType) {
        super(viewGroup, viewType);
    }

    @Override
    public View createView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false);
    }

    @Override
    public void onBindData(String s) {
        textView.setText(String.format("暂无该%s信息", s));
    }
}
