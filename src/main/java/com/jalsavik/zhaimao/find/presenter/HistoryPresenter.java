/*
 * Loads a user's browsing history one page at a time, in three kinds: houses, communities and
 * experts. Each kind uses its own FootmarkListApi call. Each reply is checked with ResponseUtils,
 * and its data list goes to the matching HistoryView method. If the view has been detached or the
 * check fails, nothing is shown.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.api.FootmarkListApi;
import com.jalsavik.zhaimao.find.bean.response.CommunityListResponse;
import com.jalsavik.zhaimao.find.bean.response.ExpertListResponse;
import com.jalsavik.zhaimao.find.bean.response.HouseListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.mvp.view.HistoryView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * 历史足迹：看过的房源、小区和专家，分页从 1 开始
 */
public class HistoryPresenter extends BasePresenter<FootmarkListApi, HistoryView> {

    public HistoryPresenter(Context context) {
        super(context);
    }

    @Override
    protected FootmarkListApi createModel() {
        return new FootmarkListApi();
    }

    public void loadHouseHistory(int userId, int page) {
        // The callback is given the view at request time. getView is read again when the reply
        // arrives, because the view may have gone in the meantime.
        getModel().loadFootmarkHouses(userId, page, new BeanCallback<HouseListResponse>(getView()) {
            @Override
            public void onResponse(HouseListResponse response, int id) {
                if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                    getView().showHouses(response.getDataList());
                }
            }
        });
    }

    public void loadCommunityHistory(int userId, int page) {
        // Same flow as loadHouseHistory, using the community footmark call and showCommunities.
        getModel().loadFootmarkCommunities(userId, page, new BeanCallback<CommunityListResponse>(getView()) {
            @Override
            public void onResponse(CommunityListResponse response, int id) {
                if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                    getView().showCommunities(response.getDataList());
                }
            }
        });
    }

    public void loadExpertHistory(int userId, int page) {
        // Same flow again, using the expert footmark call and showExperts.
        getModel().loadFootmarkExperts(userId, page, new BeanCallback<ExpertListResponse>(getView()) {
            @Override
            public void onResponse(ExpertListResponse response, int id) {
                if (getView() != null && ResponseUtils.checkResponse(response, getView())) {
                    getView().showExperts(response.getDataList());
                }
            }
        });
    }
}
