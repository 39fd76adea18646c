/*
 * Holds one housing provident fund loan rate option as a title and a float rate, both filled by
 * Gson from the "title" and "value" keys. The selection flag is the only field with a setter, so
 * only it can be changed after parsing.
 */
package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 利率-公积金
 */
public class AccumulationFundRate extends CalculatorItem implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private float value;
    private boolean isSelect;

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Prints the title and rate but not the selection flag.
     */
    @Override public String toString() {
        return "LoanRateAccumulationFundData{" +
                "title='" + title + '\'' +
                ", value=" + value +
                '}';
    }
}
