/*
 * Loads city data for a position and fans it out. Five view callbacks receive the general price
 * info, the fund loan rates, two sets of business loan rates and the tax rates. Then four general
 * lists are stored in the application-wide data store. All of this runs only when checkResponse
 * accepts the reply, so the store keeps its older values after a failed load.
 */
package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.response.CityDataResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.HomeRepository;
import com.jalsavik.zhaimao.find.mvp.view.HouseDetailView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

public class HouseDetailPresenter extends BasePresenter<HomeRepository, HouseDetailView> {

    public HouseDetailPresenter(Context context) {
        super(context);
    }

    @Override
    protected HomeRepository createModel() {
        return new HomeRepository();
    }

    public void loadHouseDetail(int position) {
        getModel().fetchCityData(position, new BeanCallback<CityDataResponse>(getView()) {
            @Override
            public void onResponse(CityDataResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    // The view receives the sections in the order of these calls.
                    getView().onPriceInfoLoaded(response.getGeneralData());
                    getView().onFundRatesLoaded(response.getLoanRateAccumulationFundData());
                    getView().onBusinessRatesLoaded(response.getLoanRateBusinessData());
                    getView().onBusinessRates2Loaded(response.getLoanRateBusinessData2());
                    getView().onTaxRatesLoaded(response.getTaxesData());

                    // Keep the general values in the app data store under keys 3 to 6 (rent, total
                    // and unit price ranges, commission)
                    MyApplication.getInstance().getDataImp().setByType(3, response.getGeneralData().getRentPriceList());
                    // The store is reached through the MyApplication singleton for each write, and
                    // each type key is overwritten on every accepted load.
                    MyApplication.getInstance().getDataImp().setByType(4, response.getGeneralData().getPriceList());
                    MyApplication.getInstance().getDataImp().setByType(5, response.getGeneralData().getUnitPriceList());
                    MyApplication.getInstance().getDataImp().setByType(6, response.getGeneralData().getCommissionData());
                }
            }
        });
    }
}
