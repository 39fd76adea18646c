/*
 * Loads the district list of one city.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IDistrictListModel<T> {
    void setDistrictList(int cityId, Callback<T> callback);
}
