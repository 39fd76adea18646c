/*
 * Reports either a single chosen day or a start day and end day that together form a range.
 */
package com.jalsavik.zhaimao.common.calender;

public interface RangeSelectListener {

    void onSingleSelected(CalendarDay day);
    void onRangeSelected(CalendarDay startDay,CalendarDay endDay);
}
