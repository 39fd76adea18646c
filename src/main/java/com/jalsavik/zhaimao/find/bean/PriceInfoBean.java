/*
 * Gson fills this price record from the JSON keys in its @SerializedName annotations: a
 * CommissionBean, a title, an info text and three lists of PriceRangeBean. The getters return each
 * list as stored, or null when absent, and info has no getter here.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class PriceInfoBean extends BaseBean {

    @SerializedName("commissionData")
    private CommissionBean commissionData;
    @SerializedName("info")
    private String info;
    @SerializedName("priceList")
    private List<PriceRangeBean> priceList;
    @SerializedName("rentPriceList")
    private List<PriceRangeBean> rentPriceList;
    @SerializedName("title")
    private String title;
    @SerializedName("unitPriceList")
    private List<PriceRangeBean> unitPriceList;


    public CommissionBean getCommissionData() {
        return commissionData;
    }

    public List<PriceRangeBean> getPriceList() {
        return priceList;
    }

    public List<PriceRangeBean> getRentPriceList() {
        return rentPriceList;
    }

    public String getTitle() {
        return title;
    }

    public List<PriceRangeBean> getUnitPriceList() {
        return unitPriceList;
    }

}
