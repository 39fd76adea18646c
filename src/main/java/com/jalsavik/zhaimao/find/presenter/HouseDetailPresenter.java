package com.jalsavik.zhaimao.find.presenter;

import android.content.Context;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.response.CityDataResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.api.HomeRepository;
import com.jalsavik.zhaimao.find.mvp.view.HouseDetailView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;

/**
 * Loads one house detail response, spreads it over five view sections, then stores the four
 * general values.
 */
public class HouseDetailPresenter extends BasePresenter<HomeRepository, HouseDetailView> {

    public HouseDetailPresenter(Context context) {
        super(context);
    }

    @Override
    protected HomeRepository createModel() {
        return new HomeRepository();
    }

    public void loadHouseDetail(int position) {
        getModel().loadHouseDetail(position, new BeanCallback<CityDataResponse>(getView()) {
            @Override
            public void onResponse(CityDataResponse response, int requestId) {
                if (ResponseUtils.checkResponse(response, getView())) {
                    // All sections are shown before anything is saved, so the screen is updated
                    // even if a save throws.
                    getView().showGeneralData(response.getGeneralData());
                    getView().showLoanRateAccumulationFund(response.getLoanRateAccumulationFundData());
                    getView().showLoanRateBusiness(response.getLoanRateBusinessData());
                    getView().showLoanRateBusiness2(response.getLoanRateBusinessData2());
                    getView().showTaxesData(response.getTaxesData());

                    // Keep the general values in the app data store under keys 3 to 6
                    MyApplication.getInstance().getDataImp().saveValue(3, response.getGeneralData().getFirstValue());
                    // Readers of the data store find each value by these numbers, so changing a
                    // key number moves where a value is stored.
                    MyApplication.getInstance().getDataImp().saveValue(4, response.getGeneralData().getSecondValue());
                    MyApplication.getInstance().getDataImp().saveValue(5, response.getGeneralData().getThirdValue());
                    MyApplication.getInstance().getDataImp().saveValue(6, response.getGeneralData().getFourthValue());
                }
            }
        });
    }
}
