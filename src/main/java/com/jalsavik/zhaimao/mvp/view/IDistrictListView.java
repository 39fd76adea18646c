/*
 * View that receives a list of DistrictBean items through setDistrictList.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.DistrictBean;

import java.util.List;

public interface IDistrictListView extends IView {
    void setDistrictList(List<DistrictBean> list);
}
