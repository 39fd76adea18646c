/*
 * Shows one InfoBean as a cell_agent_basic row with its info text and its time; the constructor
 * finds the two text views and onBindData overwrites both on each bind.
 */
package com.jalsavik.zhaimao.find.pro.expert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.InfoBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;

public class ExpertSummaryHolder extends ItemViewHolder<InfoBean> {

    private TextView valueView;
    private TextView titleView;

    public ExpertSummaryHolder(ViewGroup parent) {
        super(parent);
        // valueView (R.id.time) receives getTime and titleView (R.id.content) receives getInfo.
        valueView = (TextView)view.findViewById(R.id.time);
        titleView = (TextView)view.findViewById(R.id.content);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_agent_basic, parent, false);
    }

    @Override
    public void onBindData(InfoBean data) {
        titleView.setText(data.getInfo());
        valueView.setText(data.getTime());
    }
}
