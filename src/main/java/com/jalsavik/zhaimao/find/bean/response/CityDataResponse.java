/*
 * Carries per-city figures in one reply: a general price block, separate lists of fund loan rates,
 * two sets of business loan rates, and tax entries. The class is Serializable, so Java
 * serialization of an instance works only if PriceInfoBean and the list element types are
 * serializable too. Each getter returns the list Gson built, not a copy, so any change to it is
 * seen by every holder of this object.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.common.calculator.model.AccumulationFundRate;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate;
import com.jalsavik.zhaimao.common.calculator.model.BusinessLoanRate2;
import com.jalsavik.zhaimao.common.calculator.model.PurchaseCostResult;
import com.jalsavik.zhaimao.find.bean.PriceInfoBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市条件
 */
public class CityDataResponse extends BaseResponse implements Serializable {

    @SerializedName("generalData")
    private PriceInfoBean generalData;

    @SerializedName("loanRateAccumulationFundData")
    private ArrayList<AccumulationFundRate> loanRateAccumulationFundData;               //公积金

    @SerializedName("loanRateBusinessData")               //商业贷款
    private ArrayList<BusinessLoanRate> loanRateBusinessData;   //商业贷款

    @SerializedName("loanRateBusinessData2")               //商业贷款2
    private ArrayList<BusinessLoanRate2> loanRateBusinessData2;   //商业贷款2

    @SerializedName("taxesData")                    //税费
    private ArrayList<PurchaseCostResult> taxesData;

    public PriceInfoBean getGeneralData() {
        return generalData;
    }

    public ArrayList<AccumulationFundRate> getLoanRateAccumulationFundData() {
        return loanRateAccumulationFundData;
    }

    public ArrayList<BusinessLoanRate> getLoanRateBusinessData() {
        return loanRateBusinessData;
    }

    public ArrayList<BusinessLoanRate2> getLoanRateBusinessData2() {
        return loanRateBusinessData2;
    }

    public ArrayList<PurchaseCostResult> getTaxesData() {
        return taxesData;
    }


    /**
     * Builds a one-line debug text under the label CityDataResultBean; nested values print through
     * their own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "CityDataResultBean{" +
                "generalData=" + generalData +
                ", loanRateAccumulationFundData=" + loanRateAccumulationFundData +
                ", loanRateBusinessData=" + loanRateBusinessData +
                ", taxesData=" + taxesData +
                '}';
    }
}
