/*
 * Schedule view: month data arrives as strings, a year and day items, and day data arrives
 * separately.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.SchedulesBaseBean;

import java.util.List;

public interface ISchedulesDayView extends IView {
    void setMonthData(List<String> stringList, String year, List<SchedulesBaseBean> dayList);

    void setDayData(List<SchedulesBaseBean> schedulesList);
}
