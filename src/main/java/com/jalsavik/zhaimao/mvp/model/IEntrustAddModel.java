/*
 * Adds an entrust record with contact, type, area, price, size, build time and remark.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IEntrustAddModel<T> {
    void addEntrust(int id, String name, String mPhone, int typeId, String areaId, String housePrice, float houseArea, int buildTime, String remark, Callback<T> callback);
}
