/*
 * Presenter for the house list screen that turns two kinds of request into calls on
 * HouseListContract. City-based lookups go through DataRequest and end in showSuggestions.
 * Filtered house queries go through HouseListModel and end in showHouses. In both cases the data
 * reaches the view only after ResponseUtils.checkResponse accepts the response.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.content.Context;

import com.jalsavik.zhaimao.find.bean.response.HouseListResponse;
import com.jalsavik.zhaimao.find.bean.response.ResultListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.api.DataRequest;
import com.jalsavik.zhaimao.find.mvp.view.HouseListContract;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

public class HouseListPresenter extends BasePresenter<HouseListModel, HouseListContract> {
    /**
     * Assigned in createModel and not in the constructor, so loadHousesByCity depends on
     * createModel having already run.
     */
    private DataRequest houseApi;

    public HouseListPresenter(Context context) {
        super(context);

    }
    @Override
    protected HouseListModel createModel() {
        // Both the request helper and the model are created together here.
        houseApi = new DataRequest();
        return new HouseListModel();
    }

    /**
     * Despite the method name, this calls searchCommunityName and passes the resulting list to
     * showSuggestions.
     */
    public void loadHousesByCity(int type, int districtType,String cityId) {
        houseApi.searchCommunityName(type, districtType,cityId, new BeanCallback<ResultListResponse>(getView()) {

            @Override
            public void onResponse(ResultListResponse response, int id) {
                // When the check fails, the view gets nothing from this callback.
                if (ResponseUtils.checkResponse(response, HouseListPresenter.this.getView())) {
                    HouseListPresenter.this.getView().showSuggestions(response.getDataList());
                }
            }
        });
    }


    /**
     * houseQuery is passed through unchanged. Its fields decide which filters the model sends.
     */
    public void loadHousesByQuery(int type, int currentPage, int cityId, HouseListModel.HouseQuery houseQuery){
        getModel().requestHouseList(type, currentPage, cityId,houseQuery,new BeanCallback<HouseListResponse>(getView()) {

            @Override
            public void onResponse(HouseListResponse response, int id) {
                if (ResponseUtils.checkResponse(response, HouseListPresenter.this.getView())) {
                    HouseListPresenter.this.getView().showHouses(response.getDataList());
                }
            }
        });
    }
}
