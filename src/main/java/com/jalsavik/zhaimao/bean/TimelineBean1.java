/*
 * Groups one date with a list of TimelineBean entries; TimelineBean2 holds lists of these per
 * month. The list reference is stored and returned without copying.
 */
package com.jalsavik.zhaimao.bean;

import java.util.List;

public class TimelineBean1 {
    private String date;
    private List<TimelineBean> list1;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TimelineBean> getList1() {
        return list1;
    }

    public void setList1(List<TimelineBean> list1) {
        this.list1 = list1;
    }

    @Override
    public String toString() {
        // List.toString calls each element's toString, and a null list prints as null.
        return "TimelineBean [date=" + date + ", list1=" + list1 + "]";
    }

}
