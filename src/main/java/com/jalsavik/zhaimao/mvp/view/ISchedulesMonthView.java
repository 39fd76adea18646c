/*
 * View that receives a schedule as a single String through setData.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface ISchedulesMonthView extends IView {
    void setData(String scheduleStr);
}
