/*
 * Loads two community lists, one of CommunityNewListBean and one of CommunityOldListBean items,
 * with the same six filters; unlike ICommunityFilterModel, propertyType comes before
 * communityStatus here.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.CommunityOldListBean;
import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

public interface ICommunityListModel {
    void setCommunityNewList(int id, int areaId, int districtId, int propertyType, int communityStatus, int orderId, Callback<List<CommunityNewListBean>> callback);

    void setCommunityOldList(int id, int areaId, int districtId, int propertyType, int communityStatus, int orderId, Callback<List<CommunityOldListBean>> callback);
}
