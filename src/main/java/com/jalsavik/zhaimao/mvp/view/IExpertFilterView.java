/*
 * View that receives further batches of find-package ExpertBean items.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.find.bean.ExpertBean;

import java.util.List;

public interface IExpertFilterView extends IView {
    void moreDataList(List<ExpertBean> list);
}
