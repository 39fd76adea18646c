/*
 * Feeds a RecyclerView a vertical calendar in which each month is one header row followed by its
 * grid of day cells, blanks included. The constructor takes the two-element list from
 * CalendarUtils.buildMonthList and resolves the start and end selections to adapter positions. On
 * bind, a day position is mapped back to its month's header key, and that month's cells are built
 * once and cached. Day cells share the selection objects and carry a click handler as their view
 * tag.
 */
package com.jalsavik.zhaimao.common.calender;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CalendarCallback {

    /**
     * Headers plus cells of every month; it stays zero when the list is not the expected two
     * elements.
     */
    int itemCount;
    int mode;
    Calendar minDate,maxDate;
    /**
     * The same instances go to every DayViewHolder and CalendarClickHandler, so a change made by a
     * click is seen by all cells on the next rebind.
     */
    CalendarDay startSelection, endSelection;

    /**
     * Header position to month, iterated in the ascending order buildMonthList inserted them.
     */
    Map<Integer,MonthItem> monthInfo;
    /**
     * Cell lists keyed by header position, built lazily so each month is computed once.
     */
    Map<Integer,List<CalendarDay>> monthDays = new HashMap<>();

    public CalendarListener listener;

    public CalendarAdapter(List<Object> list,
                           int mode,
                           Calendar minDate,
                           Calendar maxDate,
                           CalendarDay startSelection,
                           CalendarDay endSelection){
        // Any exception during setup is printed, leaving only the fields assigned so far.
        try {
            this.minDate = minDate;
            this.maxDate = maxDate;
            this.startSelection = startSelection;
            this.endSelection = endSelection;
            this.mode = mode;
            if (list != null && list.size() == 2){
                itemCount = (int) list.get(0);
                monthInfo = (Map<Integer, MonthItem>) list.get(1);
                linkSelections();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A selected day's position is its header key, plus the blanks before the 1st, plus the day
     * number, matching buildMonthDays. Example: header at 36, 1st on a Wednesday (offset 3), day
     * 10 gives 36 + 3 + 10 = 49. A day of 0 means unset and is skipped.
     */
    private void linkSelections() {
        if (startSelection.day != 0){
            for (Integer key : monthInfo.keySet()) {
                MonthItem monthItem = monthInfo.get(key);
                if (monthItem.year == startSelection.year
                        && monthItem.month == startSelection.month){
                    startSelection.position = key + CalendarUtils.weekdayOffset(startSelection) + startSelection.day;
                    startSelection.monthPosition = key;
                    break;
                }
            }
        }

        if (endSelection.day != 0){
            for (Integer key : monthInfo.keySet()) {
                MonthItem monthItem = monthInfo.get(key);
                if (monthItem.year == endSelection.year
                        && monthItem.month == endSelection.month){
                    endSelection.position = key + CalendarUtils.weekdayOffset(endSelection) + endSelection.day;
                    endSelection.monthPosition = key;
                    break;
                }
            }
        }
    }

    /**
     * Returns the last header key below the position; past the last header it falls through to the
     * last key. Example: keys 0 and 36, position 10 returns 0 and position 40 returns 36.
     */
    private int findMonthKey(int position){
        int previousKey = -1;
        for (Integer key : monthInfo.keySet()) {
            if (previousKey == -1){
                previousKey = key;
            }else if (position > previousKey && position < key){
                break;
            }else {
                previousKey = key;
            }
        }
        return previousKey;
    }

    /**
     * Selections were changed in place, so every visible cell must be rebound.
     */
    @Override
    public void onConfirm() {
        notifyDataSetChanged();
    }

    @Override
    public CalendarListener getListener() {
        return listener;
    }

    public Map<Integer,MonthItem> getMonthInfo(){
        return monthInfo;
    }

    /**
     * Reports the month of the start selection, or of the end if only that is set; nothing is sent
     * with neither set.
     */
    public void notifySelected(){
        if (listener != null){
            if (startSelection.day != 0){
                listener.onSelected(startSelection.monthPosition);
            }else if (endSelection.day != 0){
                listener.onSelected(endSelection.monthPosition);
            }
        }
    }

    public void setListener(CalendarListener l){
        listener = l;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are exactly the map keys: type 1 is a month header, 2 a day cell.
        if (monthInfo.containsKey(position)){
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MonthHeaderViewHolder){
            MonthHeaderViewHolder headerViewHolder = (MonthHeaderViewHolder)holder;
            headerViewHolder.bind(monthInfo.get(position));
        }else if (holder instanceof DayViewHolder){
            int monthPosition = findMonthKey(position);
            List<CalendarDay> days;
            if (monthDays.containsKey(monthPosition)){
                days = monthDays.get(monthPosition);
            }else {
                days = CalendarUtils.buildMonthDays(monthInfo.get(monthPosition),monthPosition);
                monthDays.put(monthPosition,days);
            }
            // Cells begin one after the header, so position 49 under key 36 is list index 12.
            int index = position - monthPosition - 1;
            ((DayViewHolder)holder).bind(days.get(index));
            // Holders are reused, so the handler made at creation is pointed at this cell's day on
            // every bind.
            CalendarClickHandler handler = (CalendarClickHandler)holder.itemView.getTag();
            if (handler != null){
                handler.setSource(days.get(index));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_recycler_item_outer, parent, false);
            return new MonthHeaderViewHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_recycler_item_inner, parent, false);
            RecyclerView.ViewHolder holder = new DayViewHolder(itemView, minDate,maxDate,startSelection,endSelection);
            CalendarClickHandler handler = new CalendarClickHandler(mode,startSelection,endSelection,this);
            holder.itemView.setOnClickListener(handler);
            holder.itemView.setTag(handler);
            return holder;
        }
    }
}
