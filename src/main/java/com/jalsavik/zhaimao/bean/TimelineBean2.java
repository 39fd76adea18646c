/*
 * Groups one month with its TimelineBean1 entries, giving a month, then date, then entry nesting.
 * The list is kept by reference, not copied.
 */
package com.jalsavik.zhaimao.bean;

import java.util.List;

public class TimelineBean2 {
    private String month;
    private List<TimelineBean1> list2;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<TimelineBean1> getList2() {
        return list2;
    }

    public void setList2(List<TimelineBean1> list2) {
        this.list2 = list2;
    }

    @Override
    public String toString() {
        // Printing recurses through list2 into each TimelineBean1 and its own list; a null list
        // prints as null.
        return "TimelineBean1 [month=" + month + ", list2=" + list2 + "]";
    }
}
