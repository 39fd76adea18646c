/*
 * Declares a lookup for an id and a month string, with the result of type T delivered to a
 * Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ISchedulesMonthModel<T> {
    void getData(int id, String monthDate, Callback<T> callback);
}
