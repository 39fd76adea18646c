/*
 * Backs a month picker list made of year headers and month cells, and holds the current selection
 * as list indices. The constructor builds all entries once. Each bind passes startIndex and
 * endIndex to the month cell holders. Each month cell owns a DateClickListener that edits those
 * same fields directly and then calls onConfirm to redraw. The hosting view also reads the fields,
 * so they are shared state with no accessors.
 */
package com.jalsavik.zhaimao.common.calender.month;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.calender.CalendarCallback;
import com.jalsavik.zhaimao.common.calender.CalendarDay;
import com.jalsavik.zhaimao.common.calender.CalendarListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CalendarCallback {
    /**
     * Fixed at 78 entries after construction; an entry's list index is also the index stored in
     * startIndex, endIndex and todayIndex.
     */
    List<CalendarDay> items;
    int startIndex = -1;
    int endIndex = -1;
    /**
     * Index of the current year and month; the loop always finds it, because the current year is
     * the last of the six and months run 1 to 12.
     */
    int todayIndex = -1;
    int selectType;
    public CalendarListener listener;

    public CalendarMonthAdapter(int selectType, int startIndex, int endIndex) {
        try {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.selectType = selectType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        items = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int pastYear = year - 5;
        int month = calendar.get(Calendar.MONTH) + 1;
        // six years, 13 entries each: a year header (month 0) followed by months 1..12
        for (int i = 0; i < 6 * 13; i++) {
            // Example: with the current month 3, the current year's header sits at 5 * 13 = 65 and
            // its month 3 at 68, so todayIndex becomes 68 and the last entry, 77, is month 12 of
            // the current year.
            int tempYear = pastYear + i / 13;
            int tempMonth = i % 13;

            CalendarDay calendarDay = new CalendarDay(tempYear, tempMonth, 0, i, tempMonth);
            items.add(calendarDay);
            if (tempYear == year && tempMonth == month) {
                todayIndex = i;
            }
        }
    }

    @Override
    public void onConfirm() {
        // Rebinds every cell so each holder repaints against the new startIndex and endIndex.
        notifyDataSetChanged();
    }

    @Override
    public CalendarListener getListener() {
        return listener;
    }

    public List<CalendarDay> getItems() {
        return items;
    }

    public void scrollToSelected() {
        if (listener != null) {
            // Asks the listener to scroll to the start entry, or to the end entry when the start
            // is 0; without a listener nothing happens.
            if (startIndex != 0)
                listener.onSelected(startIndex);
            else if (endIndex != 0)
                listener.onSelected(endIndex);
        }

    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a year header and type 2 a month cell; onCreateViewHolder switches on these
        // same values.
        if (items.get(position).month == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MonthViewHolder) {
            ((MonthViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof DayViewHolder) {
            ((DayViewHolder) holder).bind(items.get(position), startIndex, endIndex);
            // Holders are recycled, so the listener created with the view must learn the position
            // it now shows before it is clicked.
            DateClickListener tag = (DateClickListener) holder.itemView.getTag();
            if (tag != null) {
                tag.setPosition(position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_recycler_item_outer, parent, false);
            return new MonthViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_recycler_item_inner, parent, false);
        // The holder gets todayIndex - 1 as its cut-off, so in the example above it compares entry
        // positions against 67.
        RecyclerView.ViewHolder holder = new DayViewHolder(view, startIndex, endIndex, todayIndex - 1);
        DateClickListener listener = new DateClickListener(selectType, this);
        holder.itemView.setOnClickListener(listener);
        // Stored as the tag so onBindViewHolder can find this listener again.
        holder.itemView.setTag(listener);
        return holder;

    }
}
