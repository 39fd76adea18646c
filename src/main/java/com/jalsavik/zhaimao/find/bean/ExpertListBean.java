/*
 * Gson fills this expert list entry from the JSON keys named in its @SerializedName annotations,
 * and the getters return them unchanged. It holds fewer fields than ExpertBean, stores houseCount
 * as an int rather than a String, and adds a local isChecked flag.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class ExpertListBean extends BaseBean {

    @SerializedName("areaTitle")
    private String areaTitle;
    @SerializedName("communityName")
    private String communityName;
    @SerializedName("districtTitle")
    private String districtTitle;
    @SerializedName("id")
    private int id;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("info")
    private String info;
    @SerializedName("level")
    private String level;
    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumberOut")
    private String phoneNumberOut;
    @SerializedName("rentNum")
    private int rentNum;
    @SerializedName("sellNum")
    private int sellNum;
    @SerializedName("tagType")
    private int tagType;
    @SerializedName("type")
    private int type;
    /**
     * houseCount is an int, so Gson must find a number or numeric text under this key; non-numeric
     * text makes parsing throw.
     */
    @SerializedName("houseCount")
    private int houseCount;

    private boolean isChecked;

    /**
     * Prints all fourteen JSON-backed fields, including type and houseCount, which have no getter.
     */
    @Override
    public String toString() {
        return "ExpertListBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", phoneNumberOut='" + phoneNumberOut + '\'' +
                ", communityName='" + communityName + '\'' +
                ", districtTitle='" + districtTitle + '\'' +
                ", areaTitle='" + areaTitle + '\'' +
                ", type=" + type +
                ", tagType=" + tagType +
                ", houseCount=" + houseCount +
                ", sellNum=" + sellNum +
                ", rentNum=" + rentNum +
                ", info='" + info + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getPhoneNumberOut() {
        return phoneNumberOut;
    }

    public String getName() {
        return name;
    }

    public int getRentNum() {
        return rentNum;
    }

    public int getSellNum() {
        return sellNum;
    }

    public int getTagType() {
        return tagType;
    }

    public String getInfo() {
        return info;
    }
}
