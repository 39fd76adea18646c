/*
 * View contract for community search results: it receives the list found, and through ErrorHandler
 * any errors.
 */
package com.jalsavik.zhaimao.find.pro.map.view;

import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;

import java.util.List;

/**
 * A screen that shows the communities NearbyPresenter finds (nearby, by keyword or in the city).
 */
public interface CommunitySearchView extends ErrorHandler {

    void showCommunities(List<ProjectBean> communities);
}
