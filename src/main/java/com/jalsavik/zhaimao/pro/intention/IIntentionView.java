/*
 * Callbacks the intention screen gets from its presenter: experts for the card stack and districts
 * for the sub-menu.
 */
package com.jalsavik.zhaimao.pro.intention;

import com.jalsavik.zhaimao.bean.DistrictBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.mvp.view.MvpView;

import java.util.List;

public interface IIntentionView extends MvpView {

    void setExperts(List<ExpertListBean> experts);

    void setDistrict(List<DistrictBean> districts);
}
