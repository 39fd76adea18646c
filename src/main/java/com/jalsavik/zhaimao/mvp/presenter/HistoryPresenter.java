/*
 * Loads browsing history as three separate lists, communities, experts and houses, each paged by
 * id and page number through a single history model. Each method forwards its list to the view
 * method of the same name, and every failure goes to view.error with the status and message. The
 * three requests share no presenter state and can be called in any order.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.HistoryModel;
import com.jalsavik.zhaimao.mvp.model.IHistoryModel;
import com.jalsavik.zhaimao.mvp.view.IHistoryView;

import java.util.List;

public class HistoryPresenter implements IHistoryPresenter {
    private IHistoryView view;
    private IHistoryModel historyModel;

    public HistoryPresenter(IHistoryView view) {
        this.view = view;
        // The model is created once here and serves all three history requests.
        historyModel = new HistoryModel();
    }

    @Override
    public void setHistoryCommunity(int id, int currentPage) {
        historyModel.setHistoryCommunity(id, currentPage, new Callback<List<CommunityNewListBean>>() {
            @Override
            public void onSuccess(List<CommunityNewListBean> communityNewListBeen) {
                view.setHistoryCommunity(communityNewListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void setHistoryExpert(int id, int currentPage) {
        // This is the same flow as the community history, with an expert list in place of
        // communities.
        historyModel.setHistoryExpert(id, currentPage, new Callback<List<ExpertListBean>>() {
            @Override
            public void onSuccess(List<ExpertListBean> expertListBeen) {
                view.setHistoryExpert(expertListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void setHistoryHouse(int id, int currentPage) {
        // The same flow again for houses, with HouseListBean as the list type.
        historyModel.setHistoryHouse(id, currentPage, new Callback<List<HouseListBean>>() {
            @Override
            public void onSuccess(List<HouseListBean> houseListBeen) {
                view.setHistoryHouse(houseListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
