package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A titled fee parsed by Gson whose value is stored as an int, unlike the float amounts in the
 * rate models.
 */
public class OtherFee extends CalculatorItem implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("value")

    private int value;

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }


}
