/*
 * Pages ExpertBean lists by area, community and sort type; this ExpertBean is the find.bean one.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

public interface IExpertFilterModel {
    void loadMoreData(int id, int areaId, int communityId, int sortType, int startPage, Callback<List<ExpertBean>> callback);
}
