/*
 * Callback for a community list screen. A page of communities reaches onDataLoaded either directly
 * or through the default showCommunityList, and failures come through onError.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.find.bean.ProjectBean;

import java.util.List;

/**
 * 小区列表页：一页小区到达时回调
 */
public interface CommunityListView extends ErrorHandler {

    /** One page of communities; page 1 replaces the list, later pages append. */
    void onDataLoaded(List<ProjectBean> list);

    /** The presenters' name for delivering a page; the screen handles it in onDataLoaded. */
    default void showCommunityList(List<ProjectBean> list) {
        // Forwarding leaves the screen one handler to override, whichever name the presenter
        // calls.
        onDataLoaded(list);
    }
}
