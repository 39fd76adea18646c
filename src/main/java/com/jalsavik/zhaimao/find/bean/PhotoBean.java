/*
 * Holds a photo with small and large image URLs from JSON and an attached BitmapBean, and is
 * Serializable so it can be written with Java serialization.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoBean extends BaseBean implements Serializable{
    @SerializedName("id")
    private int id;
    @SerializedName("small")
    private String small;
    @SerializedName("large")
    private String large;
    /**
     * Parsed from the bitmapWithUrl key; it has no getter and is read only by toString.
     */
    @SerializedName("bitmapWithUrl")
    private BitmapBean bitmapWithUrl;

    public String getLarge() {
        return large;
    }

    public String getSmall() {
        return small;
    }

    @Override
    public String toString() {
        // Prints all four fields, URLs in single quotes and bitmapWithUrl through its own
        // toString.
        return "PhotoBean{" +
                "id=" + id +
                ", small='" + small + '\'' +
                ", large='" + large + '\'' +
                ", bitmapWithUrl=" + bitmapWithUrl +
                '}';
    }
}
