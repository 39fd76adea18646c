/*
 * Loads filtered community listings of two kinds, old and new, from one model. setCommunityOldList
 * and setCommunityNewList take the same page and filter arguments (city, district, area, price
 * type, bedroom). Each passes them unchanged to the model method of the same name and delivers the
 * resulting list to the view method of that name. Either failure goes to error.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.CommunityOldListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommunityListModel;
import com.jalsavik.zhaimao.mvp.view.ICommunityListView;

import java.util.List;

public class CommunityListPresenter implements ICommunityListPresenter {

    private ICommunityListView view;
    /**
     * Typed as the concrete CommunityListModel rather than an interface, and created in the
     * constructor.
     */
    private CommunityListModel model;

    public CommunityListPresenter(ICommunityListView view) {
        this.view = view;
        this.model = new CommunityListModel();
    }

    @Override
    public void setCommunityOldList(int currentPage, int cityId, int districtId, int areaId, int priceType, int bedroom) {
        model.setCommunityOldList(currentPage, cityId, districtId, areaId, priceType, bedroom, new Callback<List<CommunityOldListBean>>() {
            @Override
            public void onSuccess(List<CommunityOldListBean> communityOldListBeen) {
                view.setCommunityOldList(communityOldListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    @Override
    public void setCommunityNewList(int currentPage, int cityId, int districtId, int areaId, int priceType, int bedroom) {
        // Nothing here orders this request against setCommunityOldList, so the view must handle
        // each list arriving on its own.
        model.setCommunityNewList(currentPage, cityId, districtId, areaId, priceType, bedroom, new Callback<List<CommunityNewListBean>>() {
            @Override
            public void onSuccess(List<CommunityNewListBean> communityNewListBeen) {
                view.setCommunityNewList(communityNewListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });

    }
}
