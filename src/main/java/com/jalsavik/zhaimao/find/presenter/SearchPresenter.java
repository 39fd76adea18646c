/*
 * Requests one page of communities filtered by district and keyword through SearchModel. Once
 * checkResponse accepts the reply, its data list is shown in a CommunityListView.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.CommunityListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.SearchModel;
import com.jalsavik.zhaimao.find.mvp.view.CommunityListView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchModel, CommunityListView> {

    public SearchPresenter(Context context) {
        super(context);
    }

    @Override
    protected SearchModel createModel() {
        return new SearchModel();
    }

    /**
     * All four arguments go to getCommunityList unchanged, and page and size are not checked here.
     */
    public void loadSearch(int districtId, int page, int size, String keyWord) {
        getModel().getCommunityList(districtId, page, size, keyWord, new BeanCallback<CommunityListResponse>(getView()) {
            @Override
            public void onResponse(CommunityListResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showCommunityList(response.getDataList());
                }
            }
        });
    }
}
