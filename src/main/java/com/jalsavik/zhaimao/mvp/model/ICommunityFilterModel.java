package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

/**
 * getArea always yields List<AreaBean>, regardless of the T chosen for loadMoreData.
 */
public interface ICommunityFilterModel<T> {
    void loadMoreData(int id, int areaId, int districtId, int communityStatus, int propertyType, int orderId, int startPage, Callback<T> callback);

    void getArea(int id, Callback<List<AreaBean>> callback);
}
