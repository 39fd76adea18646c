/*
 * View that receives further CommunityNewListBean results through moreCommunity.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;

import java.util.List;

public interface ISearchCommunityView extends IView {
    void moreCommunity(List<CommunityNewListBean> objects);
}
