/*
 * Loads further pages of house listings. loadMoreData passes the id, listing type, page, price
 * type and bedroom filter to the model, then hands the HouseListBean list to moreDataList or the
 * failure to error.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommunityMoreHouseModel;
import com.jalsavik.zhaimao.mvp.model.ICommunityMoreHouseModel;
import com.jalsavik.zhaimao.mvp.view.ICommunityMoreHouseView;

import java.util.List;

public class CommunityMoreHousePresenter implements ICommunityMoreHousePresenter {

    private ICommunityMoreHouseModel<List<HouseListBean>> model = new CommunityMoreHouseModel();

    private ICommunityMoreHouseView view;

    public CommunityMoreHousePresenter(ICommunityMoreHouseView view) {
        this.view = view;
    }

    @Override
    public void loadMoreData(int id, int type, int currentPage, int priceType, int bedroom) {
        // No page counter is kept here; callers supply currentPage on every call.
        model.loadMoreData(id, type, currentPage, priceType, bedroom, new Callback<List<HouseListBean>>() {
            @Override
            public void onSuccess(List<HouseListBean> houseBeen) {
                view.moreDataList(houseBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
