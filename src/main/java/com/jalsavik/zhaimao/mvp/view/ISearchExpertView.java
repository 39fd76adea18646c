/*
 * View that receives further ExpertListBean results through moreExpert.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.ExpertListBean;

import java.util.List;

public interface ISearchExpertView extends IView {
    void moreExpert(List<ExpertListBean> objects);
}
