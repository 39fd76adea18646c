/*
 * Shows a month header row, filling the outer_title string with the year and the month plus one,
 * since MonthItem holds Calendar's zero-based month.
 */
package com.jalsavik.zhaimao.common.calender;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.R;

public class MonthHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView monthTitle;

    public MonthHeaderViewHolder(View itemView) {
        super(itemView);
        monthTitle = itemView.findViewById(R.id.plan_time_txt_month);
    }

    public void bind(MonthItem monthItem){
        String localeTitle = itemView.getContext().getString(
                R.string.outer_title,
                String.valueOf(monthItem.year),
                String.valueOf(monthItem.month + 1));
        monthTitle.setText(localeTitle);
    }
}
