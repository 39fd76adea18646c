/*
 * Declares three paged history lookups, each taking a position and a page number and delivering a
 * typed list of house, expert or community beans asynchronously through a Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;

import java.util.List;

public interface IHistoryModel {
    void setHistoryHouse(int currentPosition, int currentPage, Callback<List<HouseListBean>> callback);
    void setHistoryExpert(int currentPosition, int currentPage, Callback<List<ExpertListBean>> callback);
    void setHistoryCommunity(int currentPosition,int currentPage, Callback<List<CommunityNewListBean>> callback);
}
