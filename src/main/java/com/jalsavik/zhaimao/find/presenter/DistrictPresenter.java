/*
 * Serves a DistrictView with two searches. One gets name suggestions for a keyword through
 * DataRequest.searchCommunityName; the other gets a paged search result through
 * DistrictModel.search. Each checks the reply with checkResponse before calling the view.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.CommunityExpertHouseResponse;
import com.jalsavik.zhaimao.find.bean.response.ResultListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.DataRequest;
import com.jalsavik.zhaimao.find.api.DistrictModel;
import com.jalsavik.zhaimao.find.mvp.view.DistrictView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

public class DistrictPresenter extends BasePresenter<DistrictModel, DistrictView> {

    /**
     * Assigned in createModel, not the constructor, so it stays null until createModel has run;
     * loadDistricts depends on that.
     */
    private DataRequest dataRequest;

    public DistrictPresenter(Context context) {
        super(context);
    }

    @Override
    protected DistrictModel createModel() {
        // Created here so that it exists whenever the model does.
        dataRequest = new DataRequest();
        return new DistrictModel();
    }

    /**
     * code, districtId and keyword go to searchCommunityName unchanged, and only the data list
     * reaches showSuggestions.
     */
    public void loadDistricts(int code, int districtId, String keyword) {
        dataRequest.searchCommunityName(code, districtId, keyword, new BeanCallback<ResultListResponse>(getView()) {
            @Override
            public void onResponse(ResultListResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showSuggestions(response.getDataList());
                }
            }
        });
    }

    /**
     * The whole response goes to showSearchResult, not just one list taken from it.
     */
    public void loadDistrictDetail(int districtId, int page, String keyword) {
        getModel().search(districtId, page, keyword, new BeanCallback<CommunityExpertHouseResponse>(getView()) {
            @Override
            public void onResponse(CommunityExpertHouseResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showSearchResult(response);
                }
            }
        });
    }
}
