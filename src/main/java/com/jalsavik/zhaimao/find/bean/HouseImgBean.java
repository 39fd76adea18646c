package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Only imgUrl has a getter. type, typeName and info are read from JSON but show up only in
 * toString.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class HouseImgBean extends BaseBean {
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("type")
    private int type;
    @SerializedName("typeName")
    private String typeName;
    @SerializedName("info")
    private String info;

    @Override
    public String toString() {
        return "HouseImgBean{" +
                "typeName='" + typeName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", type=" + type +
                ", info='" + info + '\'' +
                '}';
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
