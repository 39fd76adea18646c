package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.InfoSubBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;

import java.util.List;

/**
 * 小区列表和搜索页（CommunityPresenter 的视图）
 */
public interface CommunitySearchView extends ErrorHandler {

    /** One page of communities of a type, filtered; page 1 replaces the list, later pages append. */
    void showCommunities(List<ProjectBean> list);

    /** Name suggestions for the text typed in the search box. */
    void showDistricts(List<InfoSubBean> list);

    /** One page of communities found by keyword search. */
    void onHistoryLoaded(List<ProjectBean> list);
}
