package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.InfoSubBean;

import java.util.List;

/**
 * 搜索专家页
 */
public interface ExpertSearchView extends ErrorHandler {

    /** One page of experts found for the keyword and filters. */
    void showExperts(List<ExpertListBean> list);

    /** Suggestions for the typed text. */
    void showResults(List<InfoSubBean> list);
}
