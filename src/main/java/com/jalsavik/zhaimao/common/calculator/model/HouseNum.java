package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gives a title to a list of Deed rows that Gson fills from the "deed" key. The getter returns the
 * stored list itself, so callers share it with this object.
 */
public class HouseNum extends CalculatorItem implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("deed")
    private List<Deed> deed;

    public List<Deed> getDeed() {
        return deed;
    }

    public String getTitle() {
        return title;
    }

}
