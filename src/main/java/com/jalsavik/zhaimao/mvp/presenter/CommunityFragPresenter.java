/*
 * Loads pages of communities for a fragment, using position. loadMoreData passes the type, page,
 * city and the latitude and longitude as doubles to the model, then hands the CommunityBean list
 * to moreDataList or the failure to error.
 */
package com.jalsavik.zhaimao.mvp.presenter;

import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.CommunityFragModel;
import com.jalsavik.zhaimao.mvp.model.ICommunityFragModel;
import com.jalsavik.zhaimao.mvp.view.ICommunityFragView;

import java.util.List;

public class CommunityFragPresenter implements ICommunityFragPresenter {

    private ICommunityFragModel<List<CommunityBean>> model;
    private ICommunityFragView<List<CommunityBean>> view;

    /**
     * The model is created here as well as the view being stored, so the presenter can serve
     * loadMoreData right after construction.
     */
    public CommunityFragPresenter(ICommunityFragView view) {
        this.model = new CommunityFragModel();
        this.view = view;
    }


    @Override
    public void loadMoreData(int type, int currentPage, int cityId, double latitude, double longitude) {
        model.loadMoreData(type, currentPage, cityId, latitude, longitude, new Callback<List<CommunityBean>>() {
            @Override
            public void onSuccess(List<CommunityBean> communityBeen) {
                view.moreDataList(communityBeen);
            }

            @Override
            public void onFail(int errStatus, String errorMsg) {
                view.error(errStatus, errorMsg);
            }
        });
    }
}
