/*
 * View that takes two lists separately: ExpertListBean items, and ExpertFriendListBean items
 * through setFrienfExpertList.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.ExpertFriendListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;

import java.util.List;

public interface IExpertNearbyListView extends IView{
    void setExpertList(List<ExpertListBean> listBeen);
    void setFrienfExpertList(List<ExpertFriendListBean> expertFriendListBeens);
}
