/*
 * View that receives a list of HouseListBean results through search.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.HouseListBean;

import java.util.List;

public interface ISearchHouseView extends IView {
    void search(List<HouseListBean> houseListBeen);
}
