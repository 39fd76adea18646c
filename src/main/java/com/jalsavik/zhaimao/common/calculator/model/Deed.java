package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a deed row with a title, a float value and two integers, high and low, each read
 * from the JSON key of the same name. Getters expose value, high and low; the title is only
 * printed by toString.
 */
public class Deed implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private float value;
    @SerializedName("high")
    private int high;
    @SerializedName("low")
    private int low;

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public float getValue() {
        return value;
    }

    @Override public String toString() {
        return "Deed{" +
                "title='" + title + '\'' +
                ", vaule=" + value +
                ", high=" + high +
                ", low=" + low +
                '}';
    }
}
