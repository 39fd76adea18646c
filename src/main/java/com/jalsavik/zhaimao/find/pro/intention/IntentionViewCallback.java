/*
 * Callbacks that IntentionActivity implements. showIntentions receives the areas for the filter
 * list, showExperts receives one page of experts for the cards, and errors come through the
 * inherited ErrorHandler.
 */
package com.jalsavik.zhaimao.find.pro.intention;

import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;

import java.util.List;

public interface IntentionViewCallback extends ErrorHandler {
    /**
     * Receives the area list that fills the filter list view.
     */
    void showIntentions(List<AreaBean> list);

    /**
     * Receives one page of experts. An empty list clears the cards and shows a toast.
     */
    void showExperts(List<ExpertListBean> list);
}
