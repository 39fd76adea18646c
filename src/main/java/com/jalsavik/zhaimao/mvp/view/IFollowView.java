/*
 * View that receives further batches of ExpertListBean items through moreDataList.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.ExpertListBean;

import java.util.List;

public interface IFollowView extends IView {
    void moreDataList(List<ExpertListBean> list);
}
