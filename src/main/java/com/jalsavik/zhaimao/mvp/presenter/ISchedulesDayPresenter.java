/*
 * Declares fetching one day's schedule by type, id and date string, and fetching month data.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface ISchedulesDayPresenter {
    void getData(int typeId, int id, String date);

    void getMonthData(int typeId, String date);
}
