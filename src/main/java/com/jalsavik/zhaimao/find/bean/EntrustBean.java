/*
 * Holds one entrustment record from JSON: city, type, contact name and mobile number, creation
 * time and an info text. Getters exist only for the city title, creation time, info and mobile;
 * id, cityId, type and name are read only by toString.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class EntrustBean extends BaseBean {
    @SerializedName("id")
    private int id;
    @SerializedName("cityId")
    private int cityId;
    @SerializedName("cityTitle")
    private String cityTitle;
    @SerializedName("type")
    private int type;
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("info")
    private String info;

    public String getCityTitle() {
        return cityTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInfo() {
        return info;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String toString() {
        // Builds a debug string of all eight fields, string fields in single quotes and unset
        // strings printed as 'null'.
        return "EntrustListBean{" +
                "id=" + id +
                ", cityId=" + cityId +
                ", cityTitle='" + cityTitle + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", createTime='" + createTime + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
