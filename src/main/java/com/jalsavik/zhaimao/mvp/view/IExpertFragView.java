/*
 * Expert fragment view with two separate entry points for ExpertBean lists: moreExperts and
 * fExperts.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.find.bean.ExpertBean;

import java.util.List;

public interface IExpertFragView extends IView {
    void moreExperts(List<ExpertBean> experts);
    void fExperts(List<ExpertBean> experts);
}
