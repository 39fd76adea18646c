/*
 * Pages communities filtered by area, district, status, property type and order, and loads the
 * DistrictBean areas for an id.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

public interface ICommunityFilterModel<T> {
    void loadMoreData(int id, int areaId, int districtId, int communityStatus, int propertyType, int orderId, int startPage, Callback<T> callback);

    void getArea(int id, Callback<List<DistrictBean>> callback);
}
