package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.HouseListBean;

import java.util.List;

/**
 * View that receives further batches of HouseListBean items through moreDataList.
 */
public interface ICommunityMoreHouseView extends IView {
    void moreDataList(List<HouseListBean> list);
}
