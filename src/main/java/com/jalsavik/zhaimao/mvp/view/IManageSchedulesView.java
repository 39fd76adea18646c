/*
 * View that receives further batches of SchedulesBaseBean items through moreData.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.SchedulesBaseBean;

import java.util.List;

public interface IManageSchedulesView extends IView {
    void moreData(List<SchedulesBaseBean> list);
}
