package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.find.bean.ShopBean;

import java.util.List;

/**
 * Receives further batches of ShopBean items for evaluation management.
 */
public interface IEvaluationManageView extends IView {
    void moreDataList(List<ShopBean> list);
}
