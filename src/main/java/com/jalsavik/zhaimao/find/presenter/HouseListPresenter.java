/*
 * Serves an ExpertSearchView with two requests. One is a keyword name search through DataRequest;
 * the other is a filtered, paged expert list through HouseListModel. Each passes the reply through
 * checkResponse before handing its data list to the view.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.ExpertListResponse;
import com.jalsavik.zhaimao.find.bean.response.ResultListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.DataRequest;
import com.jalsavik.zhaimao.find.api.HouseListModel;
import com.jalsavik.zhaimao.find.mvp.view.ExpertSearchView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

public class HouseListPresenter extends BasePresenter<HouseListModel, ExpertSearchView> {

    /**
     * Assigned in createModel, so it is null until that method has run, and loadHouseList depends
     * on it.
     */
    private DataRequest dataRequest;

    public HouseListPresenter(Context context) {
        super(context);
    }

    @Override
    protected HouseListModel createModel() {
        dataRequest = new DataRequest();
        return new HouseListModel();
    }

    /**
     * Makes the same name-search call as DistrictPresenter.loadDistricts, but the results go to
     * showResults.
     */
    public void loadHouseList(int code, int districtId, String keyWord) {
        dataRequest.searchCommunityName(code, districtId, keyWord, new BeanCallback<ResultListResponse>(getView()) {
            @Override
            public void onResponse(ResultListResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    getView().showResults(response.getDataList());
                }
            }
        });
    }

    /**
     * The five filter ints, the page and the keyword go to getExpertList in the same order,
     * unchanged and unchecked.
     */
    public void loadHouseSearch(int districtId, int priceType, int areaType, int purposeType, int rating,
                                int page, String keyWord) {
        getModel().getExpertList(districtId, priceType, areaType, purposeType, rating,
                page, keyWord, new BeanCallback<ExpertListResponse>(getView()) {
                    @Override
                    public void onResponse(ExpertListResponse response, int requestId) {
                        if (ResponseUtils.checkResponse(response, getView())) {
                            getView().showExperts(response.getDataList());
                        }
                    }
                });
    }
}
