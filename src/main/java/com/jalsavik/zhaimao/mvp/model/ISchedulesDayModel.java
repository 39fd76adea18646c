/*
 * Declares two lookups for one id: a paged list for a day string yielding R, and a whole-month
 * lookup yielding T, kept apart by the two type parameters.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ISchedulesDayModel<T,R> {
    void getData(int id, int currentPage,String dayDate, Callback<R> callback);

    void getMonthData(int id, String monthDate, Callback<T> callback);
}
