/*
 * View that receives further batches of HouseListBean items through moreData.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.HouseListBean;

import java.util.List;

public interface IHouseListView extends IView {
    void moreData(List<HouseListBean> houseListBeen);
}
