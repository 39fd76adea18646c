/*
 * Gson fills info and subInfo from JSON keys of the same names, and the getters return them
 * unchanged, or null when absent.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class InfoSubBean extends BaseBean{
    @SerializedName("info")
    private String info;
    @SerializedName("subInfo")
    private String subInfo;

    public String getInfo() {
        return info;
    }

    public String getSubInfo() {
        return subInfo;
    }
}
