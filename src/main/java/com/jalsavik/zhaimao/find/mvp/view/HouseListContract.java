package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;

import java.util.List;

/**
 * 房源列表和搜索页（pro.house.HouseListPresenter 的视图）
 */
public interface HouseListContract extends ErrorHandler {

    /** Name suggestions for the text typed in the search box. */
    void showSuggestions(List<InfoSubBean> list);

    /** One page of houses; page 1 replaces the list, later pages append. */
    void showHouses(List<HouseListBean> list);
}
