/*
 * Loads one expert page's data by id.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IExpertPageModel<T> {
    void getData(int id, Callback<T> callback);
}
