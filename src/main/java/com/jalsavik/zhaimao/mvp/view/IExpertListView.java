/*
 * View that receives a list of ExpertListBean items through setExpertList.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.ExpertListBean;

import java.util.List;

public interface IExpertListView extends IView {
    void setExpertList(List<ExpertListBean> listBeen);
}
