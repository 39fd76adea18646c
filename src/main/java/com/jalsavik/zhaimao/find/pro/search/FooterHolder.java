/*
 * Footer row holder: inflates item_footer_hint, shows the bound String as its title, and lets the
 * adapter show or hide a separate footer view through setFooterVisible.
 */
package com.jalsavik.zhaimao.find.pro.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class FooterHolder extends ItemViewHolder<String> {
    private TextView textView = (TextView) findView(view, R.id.tv_title);
    private View footerView = findView(view, R.id.v_footer);

    public FooterHolder(ViewGroup viewGroup, int viewType) {
        super(viewGroup, viewType);
    }

    @Override
    public View createView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_footer_hint, viewGroup, false);
    }

    @Override
    public void onBindData(String s) {
        textView.setText(s);
    }

    public void setFooterVisible(boolean visible) {
        // GONE, unlike INVISIBLE, means the hidden footer view takes no layout space.
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
