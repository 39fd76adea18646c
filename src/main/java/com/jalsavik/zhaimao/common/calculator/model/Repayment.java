/*
 * One row of a repayment schedule. Unlike the other models it is built by its constructor, and
 * title, month, per-payment amount and remaining amount are all strings, so any number formatting
 * must be done before construction.
 */
package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Repayment extends CalculatorItem implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("month")
    private String month;
    @SerializedName("everyPrice")
    private String everyPrice;
    @SerializedName("residuePrice")
    private String residuePrice;

    /**
     * Stores each argument as given, with no parsing or null check. The fields are never changed
     * afterwards.
     */
    public Repayment(String title, String month, String everyPrice, String residuePrice) {
        this.title = title;
        this.month = month;
        this.everyPrice = everyPrice;
        this.residuePrice = residuePrice;
    }

    public String getEveryPrice() {
        return everyPrice;
    }

    public String getMonth() {
        return month;
    }

    public String getResiduePrice() {
        return residuePrice;
    }

    public String getTitle() {
        return title;
    }


}
