/*
 * Holds one commercial loan rate option as a title and a float rate, both filled by Gson from the
 * "title" and "value" keys. The selection flag is the only field with a setter, and toString
 * prints the title and rate without it.
 */
package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 利率-商贷
 */
public class BusinessLoanRate  extends CalculatorItem implements Serializable {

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

    @Override public String toString() {
        return "LoanRateBusinessData{" +
                "title='" + title + '\'' +
                ", value=" + value +
                '}';
    }
}
