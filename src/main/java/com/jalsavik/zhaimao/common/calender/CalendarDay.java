/*
 * A plain holder with public, mutable fields and no behaviour; readers and the click handler read
 * and write them directly.
 */
package com.jalsavik.zhaimao.common.calender;

/**
 * One cell of the calendar grid: its date (day 0 for the blank cells before the first and after
 * the last day of a month), its adapter position, the position of its month's header
 * (monthPosition) and a selection type, which the click handler copies and clears to -1.
 */
public class CalendarDay {
    public int year;
    public int month;
    public int day;
    public int position;
    public int monthPosition;
    public int type;

    /**
     * Sets every field but type, which starts at Java's default of 0 until something assigns it.
     */
    public CalendarDay(int year, int month, int day, int position, int monthPosition) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.position = position;
        this.monthPosition = monthPosition;
    }
}
