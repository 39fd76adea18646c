/*
 * Receives one page at a time of the user's favourite houses and communities or followed experts,
 * each list by its own method, with failures through onError.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;

import java.util.List;

/**
 * 关注 / 收藏：每次一页
 */
public interface CollectView extends ErrorHandler {

    void showHouses(List<HouseListBean> houses);

    void showCommunities(List<ProjectBean> communities);

    void showExperts(List<ExpertListBean> experts);
}
