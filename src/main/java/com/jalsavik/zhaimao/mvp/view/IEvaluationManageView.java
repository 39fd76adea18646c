package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommentMBean;

import java.util.List;

/**
 * Receives further batches of CommentMBean items for evaluation management.
 */
public interface IEvaluationManageView extends IView {
    void moreDataList(List<CommentMBean> list);
}
