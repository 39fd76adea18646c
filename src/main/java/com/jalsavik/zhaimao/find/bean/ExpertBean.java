/*
 * Gson builds this expert profile from the JSON keys named in its @SerializedName annotations. The
 * getters return the stored values as they are, with no defaults or conversion, so absent strings
 * come back null and absent numbers come back 0. The class implements Serializable, so whole
 * instances can also go through Java object serialization.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class ExpertBean extends BaseBean implements Serializable {

    @SerializedName("areaTitle")
    private String areaTitle;
    @SerializedName("cityTitle")
    private String cityTitle;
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
     * houseCount is kept as a String here, so getHouseCount returns the text as sent, not a number
     * you can do arithmetic with.
     */
    @SerializedName("houseCount")
    private String houseCount;
    /**
     * The JSON key is spelled cimmunityId, so a payload that uses any other spelling leaves this
     * field at 0.
     */
    @SerializedName("cimmunityId")
    private int cimmunityId;
    @SerializedName("dynamicpswd")
    private String dynamicpswd;
    /**
     * status, typeTitle, regTime and signInStatus, like cimmunityId and dynamicpswd, are filled by
     * Gson but have no getter; toString is the only method of this class that reads them.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("typeTitle")
    private String typeTitle;
    @SerializedName("regTime")
    private String regTime;
    @SerializedName("signInStatus")
    private int signInStatus;
    @SerializedName("info2")
    private String info2;
    @SerializedName("themeImgUrl")
    private String themeImgUrl;

    /**
     * Builds a one-line dump by plain concatenation. A null string prints as the text null inside
     * the quotes, e.g. name='null'. areaTitle is the one field left out.
     */
    @Override
    public String toString() {
        return "ExpertBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", houseCount='" + houseCount + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", phoneNumberOut='" + phoneNumberOut + '\'' +
                ", tagType=" + tagType +
                ", type=" + type +
                ", cimmunityId=" + cimmunityId +
                ", communityName='" + communityName + '\'' +
                ", status=" + status +
                ", dynamicpswd='" + dynamicpswd + '\'' +
                ", typeTitle='" + typeTitle + '\'' +
                ", cityTitle='" + cityTitle + '\'' +
                ", districtTitle='" + districtTitle + '\'' +
                ", regTime='" + regTime + '\'' +
                ", signInStatus=" + signInStatus +
                ", rentNum=" + rentNum +
                ", sellNum=" + sellNum +
                ", info='" + info + '\'' +
                ", info2='" + info2 + '\'' +
                ", themeImgUrl='" + themeImgUrl + '\'' +
                '}';
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    /**
     * Returns 0 for an entry whose id was missing or null in the JSON, so 0 cannot tell you which
     * of the two happened.
     */
    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getInfo2() {
        return info2;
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

    public String getThemeImgUrl() {
        return themeImgUrl;
    }

    public int getType() {
        return type;
    }

    public String getHouseCount() {
        return houseCount;
    }
}
