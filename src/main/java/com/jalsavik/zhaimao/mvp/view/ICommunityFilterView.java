/*
 * Community filter view: moreDataList receives further CommunityBean items, and setArea receives a
 * code with a DistrictBean list.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.DistrictBean;

import java.util.List;

public interface ICommunityFilterView extends IView {
    void moreDataList(List<CommunityBean> list);

    void setArea(int code, List<DistrictBean> districtBeen);
}
