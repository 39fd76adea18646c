/*
 * Loads home-screen data for a city and hands it to the view. Two models are used:
 * HomeIndexRequest, returned from createModel, fetches the index page, and the HomeRepository
 * stored in request fetches city configuration. Each callback passes its response to the view only
 * when ResponseUtils.checkResponse accepts it. The city-data loaders also put the price ranges and
 * commission into the application's shared data store, where other screens can read them without
 * another request.
 */
package com.jalsavik.zhaimao.find.module.home.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.response.CityDataResponse;
import com.jalsavik.zhaimao.find.bean.response.HomeInfoResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.module.home.model.HomeIndexRequest;
import com.jalsavik.zhaimao.find.api.HomeRepository;
import com.jalsavik.zhaimao.find.mvp.view.HomeView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * 首页加载
 */
public class HomePresenter extends BasePresenter<HomeIndexRequest, HomeView> {

    /**
     * Assigned only inside createModel, so loadFullInfo and loadBasicInfo depend on createModel
     * having run before they are called.
     */
    HomeRepository request;

    public HomePresenter(Context context) {
        super(context);
    }

    @Override
    protected HomeIndexRequest createModel() {
        request=new HomeRepository();
        return new HomeIndexRequest();
    }


    /**
     * Full load for the home screen: it feeds the view the search hint, both loan rate sets and
     * the taxes, then stores the shared ranges.
     */
    public void loadFullInfo(int cityId) {
        request.fetchCityData(cityId,new BeanCallback<CityDataResponse>(getView()) {
            @Override
            public void onResponse(CityDataResponse response, int id) {
                if (ResponseUtils.checkResponse(response, HomePresenter.this.getView())) {
                    HomePresenter.this.getView().showSearchHint(response.getGeneralData());
                    HomePresenter.this.getView().onCalculatorRatesLoaded(response.getLoanRateAccumulationFundData());
                    HomePresenter.this.getView().onCalculatorLoaded(response.getLoanRateBusinessData());
                    HomePresenter.this.getView().saveTaxes(response.getTaxesData());
                    // Keys 3 to 6 hold the rent, total and unit price ranges and the commission, as
                    // HouseDetailPresenter keeps them. loadBasicInfo writes the same keys, so
                    // whichever response arrives last wins.
                    MyApplication.getInstance().getDataImp().put(3, response.getGeneralData().getRentPriceList());
                    MyApplication.getInstance().getDataImp().put(4, response.getGeneralData().getPriceList());
                    MyApplication.getInstance().getDataImp().put(5, response.getGeneralData().getUnitPriceList());
                    MyApplication.getInstance().getDataImp().put(6, response.getGeneralData().getCommissionData());
                }
            }
        });
    }


    /**
     * Lighter variant of loadFullInfo: the view gets only the taxes, saved as defaults, and the
     * same keys 3 to 6 are stored.
     */
    public void loadBasicInfo(int cityId){
        request.fetchCityData(cityId,new BeanCallback<CityDataResponse>(getView()) {
            @Override
            public void onResponse(CityDataResponse response, int id) {
                if (ResponseUtils.checkResponse(response, HomePresenter.this.getView())) {
                    HomePresenter.this.getView().saveDefaultTaxes(response.getTaxesData());
                    MyApplication.getInstance().getDataImp().put(3, response.getGeneralData().getRentPriceList());
                    MyApplication.getInstance().getDataImp().put(4, response.getGeneralData().getPriceList());
                    MyApplication.getInstance().getDataImp().put(5, response.getGeneralData().getUnitPriceList());
                    MyApplication.getInstance().getDataImp().put(6, response.getGeneralData().getCommissionData());
                }
            }
        });
    }

    /**
     * Sends null coordinates, so HomeIndexRequest posts only the city id.
     */
    public void loadByCity(int cityId) {
        getModel().requestIndex(cityId, null, null, new BeanCallback<HomeInfoResponse>(getView()) {
            @Override
            public void onResponse(HomeInfoResponse response, int id) {
                if (ResponseUtils.checkResponse(response, HomePresenter.this.getView())) {
                    HomePresenter.this.getView().onHomeDataLoaded(response);
                }
            }
        });
    }

    /**
     * Uses the same callback as loadByCity; the coordinates are sent only if both are non-empty.
     */
    public void loadByLocation(int cityId, String latitude, String longitude) {
        getModel().requestIndex(cityId, latitude, longitude, new BeanCallback<HomeInfoResponse>(getView()) {
            @Override
            public void onResponse(HomeInfoResponse response, int id) {
                if (ResponseUtils.checkResponse(response, HomePresenter.this.getView())) {
                    HomePresenter.this.getView().onHomeDataLoaded(response);
                }
            }
        });
    }

}
