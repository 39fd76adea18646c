package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.AreaBean;

import java.util.List;

/**
 * 选择区县
 */
public interface DistrictListView extends ErrorHandler {

    /** The districts of the city, as the server lists them. */
    void showDistricts(List<AreaBean> districts);
}
