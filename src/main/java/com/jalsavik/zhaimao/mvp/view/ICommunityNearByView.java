package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;

import java.util.List;

/**
 * View that receives a list of CommunityNewListBean items for nearby communities.
 */
public interface ICommunityNearByView extends IView {
    void setCommunityNearByList(List<CommunityNewListBean> list);
}
