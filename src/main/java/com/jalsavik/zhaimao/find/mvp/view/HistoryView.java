/*
 * Receives browsing history one page at a time, with houses, communities and experts each by their
 * own method, and failures through onError.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;

import java.util.List;

/**
 * 历史足迹：每次一页
 */
public interface HistoryView extends ErrorHandler {

    void showHouses(List<HouseListBean> houses);

    void showCommunities(List<ProjectBean> communities);

    void showExperts(List<ExpertListBean> experts);
}
