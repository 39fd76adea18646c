/*
 * View that receives further find-package CommunityBean results through moreCommunity.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.find.bean.CommunityBean;

import java.util.List;

public interface ISearchCommunityListView extends IView {
    void moreCommunity(List<CommunityBean> objects);
}
