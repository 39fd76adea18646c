/*
 * Declares fetching month schedule data by type id and a date string.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ISchedulesMonthPresenter {
    void getData(int typeId, String date);
}
