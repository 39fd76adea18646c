/*
 * History view with three independent setters, one each for the expert, house and community
 * history lists.
 */
package com.jalsavik.zhaimao.mvp.view;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;

import java.util.List;

public interface IHistoryView extends IView {
    void setHistoryExpert(List<ExpertListBean> list);

    void setHistoryHouse(List<HouseListBean> list);

    void setHistoryCommunity(List<CommunityNewListBean> list);
}
