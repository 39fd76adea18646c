/*
 * View contract for a help screen that receives two lists from its presenter, houses through
 * setHouseList and experts through setexpertList, plus the inherited error callback.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;

import java.util.List;

public interface IWuyeHelpView extends IView{

    void setHouseList(List<HouseListBean> list);

    void setexpertList(List<ExpertListBean> list);

}
