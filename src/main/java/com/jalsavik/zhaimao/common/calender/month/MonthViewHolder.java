/*
 * Holds a year header row and fills its title with the entry's year through a string resource.
 */
package com.jalsavik.zhaimao.common.calender.month;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.calender.CalendarDay;

public class MonthViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;

    public MonthViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.plan_time_txt_month);
    }

    public void bind(CalendarDay item) {
        // Only the year is read; header entries carry month 0, and the adapter attaches no click
        // listener to them.
        String yearTitle = itemView.getContext().getString(R.string.outer_title_year, String.valueOf(item.year));
        titleText.setText(yearTitle);
    }
}
