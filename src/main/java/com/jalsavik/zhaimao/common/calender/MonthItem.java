/*
 * One calendar month: a year and a zero-based Calendar month.
 */
package com.jalsavik.zhaimao.common.calender;

public class MonthItem {
    public int month;
    public int year;
    public MonthItem(int year,int month) {
        this.year = year;
        this.month = month;
    }
}
