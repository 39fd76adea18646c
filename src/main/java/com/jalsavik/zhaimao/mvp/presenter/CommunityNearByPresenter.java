/*
 * Fetches nearby communities for a view, with or without a position. setCommunityNearByList sends
 * the type, page, city and the latitude and longitude as strings to the model. It delivers the
 * CommunityNewListBean list to the view or the failure to error. getCommunityNearByList reuses
 * that path with both coordinates null.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommunityNearByModel;
import com.jalsavik.zhaimao.mvp.model.ICommunityNearByModel;
import com.jalsavik.zhaimao.mvp.view.ICommunityNearByView;

import java.util.List;

public class CommunityNearByPresenter implements ICommunityNearByPresenter {

    private ICommunityNearByView view;
    private ICommunityNearByModel model;

    public CommunityNearByPresenter(ICommunityNearByView view) {
        this.view = view;
        model = new CommunityNearByModel();
    }

    @Override
    public void setCommunityNearByList(int type, int currentPage, int cityId, String latitude, String longitude) {
        model.setCommunityNearByList(type, currentPage, cityId, latitude, longitude, new Callback<List<CommunityNewListBean>>() {
            @Override
            public void onSuccess(List<CommunityNewListBean> communityNewListBeen) {
                view.setCommunityNearByList(communityNewListBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }

    // Loads the list without a location
    @Override
    public void getCommunityNearByList(int type, int currentPage, int cityId) {
        // Delegating keeps a single request path, so located and unlocated loads report to the
        // same view methods. The model receives null for both coordinates.
        setCommunityNearByList(type, currentPage, cityId, null, null);
    }

}
