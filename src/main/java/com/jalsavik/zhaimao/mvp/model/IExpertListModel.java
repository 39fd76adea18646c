/*
 * Pages experts by community, house, area and sort order.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IExpertListModel<T> {
    void setExpertList(int id, int communityId, int startPage, int houseId, int areaId, int sortId, Callback<T> callback);
}
