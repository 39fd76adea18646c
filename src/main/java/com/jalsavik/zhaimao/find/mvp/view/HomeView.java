package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate;
import com.jalsavik.zhaimao.common.calculator.model.PurchaseCostResult;
import com.jalsavik.zhaimao.find.bean.PriceInfoBean;
import com.jalsavik.zhaimao.find.bean.response.HomeInfoResponse;

import java.util.ArrayList;

/**
 * 首页：the home feed (/m/index/v3) and the city data the calculators take (/data/citydata/v3).
 */
public interface HomeView extends ErrorHandler {

    /** The home feed of the city: banners, news flash, recommended communities and houses. */
    void onHomeDataLoaded(HomeInfoResponse response);

    /** The city's general data; its title is the search hint. */
    void showSearchHint(PriceInfoBean priceInfo);

    /** Business loan rates of the city. */
    void onCalculatorLoaded(ArrayList<BusinessLoanRate> calculatorRate);

    /** Housing fund loan rates of the city. */
    void onCalculatorRatesLoaded(ArrayList<AccumulationFundRate> rates);

    /** The taxes of the current city. */
    void saveTaxes(ArrayList<PurchaseCostResult> taxes);

    /** The taxes of the default city (1), used when the current city has none. */
    void saveDefaultTaxes(ArrayList<PurchaseCostResult> taxes);
}
