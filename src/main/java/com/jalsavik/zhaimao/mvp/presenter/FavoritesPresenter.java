/*
 * Backs a favourites screen with two paged lists, favourite communities and favourite houses,
 * loaded through one model. A favor action goes through a second model. Load results go to the
 * view's matching list method, and any failure from the loads or from favor goes to view.error
 * with the status and message.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.FavoritesModel;
import com.jalsavik.zhaimao.mvp.model.IFavoritesModel;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.view.IFavoritesView;

import java.util.List;

public class FavoritesPresenter implements IFavoritesPresenter {
    private IFavoritesModel model = new FavoritesModel();
    private IOtherModel otherModel = new OtherModel();
    private IFavoritesView view;

    public FavoritesPresenter(IFavoritesView view) {
        this.view = view;
    }

    @Override
    public void loadMoreDataCom(int id, int currentPage) {
        // Community and house pages are separate requests, each with its own currentPage.
        model.loadMoreDataCom(id, currentPage, new Callback<List<CommunityNewListBean>>() {
            @Override
            public void onSuccess(List<CommunityNewListBean> communityBeen) {
                view.moreDataCommunity(communityBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void loadMoreDataHouse(int id, int currentPage) {
        // This follows the same flow as the community load, but the list holds house entries and
        // goes to moreDataHouse.
        model.loadMoreDataHouse(id, currentPage, new Callback<List<HouseListBean>>() {
            @Override
            public void onSuccess(List<HouseListBean> houseBeen) {
                view.moreDataHouse(houseBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void favor(int type, int id, boolean favorited) {
        // The arguments reach favorCommunity reordered as favorited, type, id.
        otherModel.favorCommunity(favorited, type, id, new Callback<String>() {
            // Success produces no view call; only a failure is reported.
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
