package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds a second commercial loan rate option in the same shape as BusinessLoanRate: a title and
 * float rate parsed by Gson, plus a selection flag changed only through setSelect.
 */
public class BusinessLoanRate2 extends CalculatorItem implements Serializable {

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
     * Unlike the other rate classes, this string also includes the selection flag.
     */
    @Override public String toString() {
        return "LoanRateBusinessData2{" +
                "title='" + title + '\'' +
                ", value=" + value +
                ", isSelect=" + isSelect +
                '}';
    }
}
