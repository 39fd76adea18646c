package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pairs a title and a float "added" amount with a list of IncomeItem rows that Gson reads from the
 * "onlyOne" key. Every field is set only by parsing, and the getters return the parsed objects
 * without copying them.
 */
public class HouseYear extends CalculatorItem implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("added")
    private float added;
    @SerializedName("onlyOne")
    private ArrayList<IncomeItem> onlyOne;

    public float getAdded() {
        return added;
    }

    public ArrayList<IncomeItem> getOnlyOne() {
        return onlyOne;
    }

    public String getTitle() {
        return title;
    }


}
