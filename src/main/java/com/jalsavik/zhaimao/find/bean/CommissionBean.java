/*
 * Holds a commission amount as a double and a service fee as text, both read from JSON, with
 * getters only and no BaseBean parent.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class CommissionBean {

    @SerializedName("commission")
    private double commission;

    @SerializedName("serviceFee")
    private String serviceFee;

    public double getCommission() {
        return commission;
    }

    public String getServiceFee() {
        return serviceFee;
    }
}
