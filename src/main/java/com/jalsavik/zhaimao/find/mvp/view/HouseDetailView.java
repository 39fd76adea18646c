/*
 * Five callbacks, one per section of the city data, so the screen can take each section on its
 * own. A presenter calls each one with whatever the answer holds, null included, so
 * implementations must accept null.
 */
package com.jalsavik.zhaimao.find.mvp.view;

import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate2;
import com.jalsavik.zhaimao.common.calculator.model.PurchaseCostResult;
import com.jalsavik.zhaimao.find.bean.PriceInfoBean;

import java.util.ArrayList;

/**
 * Receives the sections of a city's data (/data/citydata/v3) from HouseDetailPresenter. A section
 * missing from the answer arrives as null.
 */
public interface HouseDetailView extends ErrorHandler {

    void onPriceInfoLoaded(PriceInfoBean bean);

    void onFundRatesLoaded(ArrayList<AccumulationFundRate> fundRates);

    void onBusinessRatesLoaded(ArrayList<BusinessLoanRate> businessRates);

    /**
     * A second form of business loan rates, typed BusinessLoanRate2, delivered apart from
     * onBusinessRatesLoaded.
     */
    void onBusinessRates2Loaded(ArrayList<BusinessLoanRate2> businessRates);

    void onTaxRatesLoaded(ArrayList<PurchaseCostResult> taxRates);
}
