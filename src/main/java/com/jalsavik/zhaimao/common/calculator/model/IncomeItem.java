package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One titled row holding two float amounts, income1 and income2, which Gson fills from the keys of
 * the same names. It has no setters, so the values stay as they were parsed.
 */
public class IncomeItem extends CalculatorItem implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("income1")
    private float income1;
    @SerializedName("income2")
    private float income2;

    public float getIncome1() {
        return income1;
    }

    public float getIncome2() {
        return income2;
    }

    public String getTitle() {
        return title;
    }

}
