/*
 * Describes one project parsed from JSON: location and coordinates, an average unit price, address
 * and info text, a share URL, an outside phone number, counts of experts and houses, and a list of
 * feature tags. Every field except unitPrice has a plain getter; the price is offered only as
 * formatted text. Each tag is an inner FeatureTag holding its text and font colour as strings.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProjectBean extends BaseBean {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * An int; 0, including a missing key, makes getUnitPriceText return the no-price placeholder.
     */
    @SerializedName("unitPrice")
    private int unitPrice;
    @SerializedName("purpose")
    private String purpose;
    @SerializedName("covered")
    private String covered;
    @SerializedName("areaTitle")
    private String areaTitle;
    @SerializedName("districtTitle")
    private String districtTitle;
    @SerializedName("address")
    private String address;
    @SerializedName("info")
    private String info;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("phoneNumberOut")
    private String phoneNumberOut;
    @SerializedName("expertCount")
    private int expertCount;
    @SerializedName("houseCount")
    private int houseCount;
    /**
     * Null when the JSON has no featureList key.
     */
    @SerializedName("featureList")
    private List<FeatureTag> featureList;

    public String getAddress() {
        return address;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public String getCovered() {
        return covered;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    public int getExpertCount() {
        return expertCount;
    }

    public List<FeatureTag> getFeatureList() {
        return featureList;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumberOut() {
        return phoneNumberOut;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getType() {
        return type;
    }


    public String getUnitPriceText() {
        // %s formats the boxed int in plain decimal without grouping, e.g. 12000 gives "12000元/平";
        // 0 gives the placeholder text instead.
        return unitPrice == 0 ? "暂无均价" : String.format("%s元/平", unitPrice);
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing ProjectBean instance.
     */
    public class FeatureTag implements Serializable {

        @SerializedName("text")
        private String text;
        /**
         * Kept as the colour string from the JSON; nothing here parses or checks it.
         */
        @SerializedName("fontColor")
        private String fontColor;

        public String getFontColor() {
            return fontColor;
        }

        public String getText() {
            return text;
        }
    }
}
