/*
 * Describes one residential community parsed from JSON: location titles and coordinates, an
 * average unit price, many descriptive figures kept as text, and counts of linked experts and
 * houses. Getters return each field as stored, except the price, which is exposed only as
 * formatted text through getUnitPriceText. imgUrl is the one field with a setter, so the image can
 * be replaced after parsing. The class is Serializable, so instances can be written with Java
 * serialization.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it and makes previously serialized instances unreadable.
 */
public class CommunityBean extends BaseBean implements Serializable {
    
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Raw code from the JSON, returned unchanged by getType; this class gives its values no
     * meaning.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("cityTitle")
    private String cityTitle;
    @SerializedName("districtTitle")
    private String districtTitle;
    @SerializedName("areaTitle")
    private String areaTitle;
    /**
     * Latitude and longitude are doubles and stay 0.0 when the keys are absent.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * Stored as an int; a value of 0, including a missing key, is shown as the no-price
     * placeholder by getUnitPriceText.
     */
    @SerializedName("unitPrice")
    private int unitPrice;
    /**
     * This and the descriptive fields after it are kept as text; nothing in this class parses them
     * into numbers, so a ratio or rate is returned exactly as parsed.
     */
    @SerializedName("opening")
    private String opening;
    @SerializedName("huxing")
    private String huxing;
    @SerializedName("purpose")
    private String purpose;
    @SerializedName("covered")
    private String covered;
    @SerializedName("resideTime")
    private String resideTime;
    @SerializedName("propertyRightYears")
    private String propertyRightYears;
    @SerializedName("propertyFee")
    private String propertyFee;
    @SerializedName("planningCount")
    private String planningCount;
    @SerializedName("planningArea")
    private String planningArea;
    @SerializedName("coveredArea")
    private String coveredArea;
    @SerializedName("plotRatio")
    private String plotRatio;
    @SerializedName("greeningRate")
    private String greeningRate;
    @SerializedName("scale")
    private String scale;
    @SerializedName("truckSpaceCount")
    private String truckSpaceCount;
    @SerializedName("decorate")
    private String decorate;
    @SerializedName("progressOfWorks")
    private String progressOfWorks;
    @SerializedName("license")
    private String license;
    @SerializedName("address")
    private String address;
    @SerializedName("propertyCompany")
    private String propertyCompany;
    @SerializedName("developers")
    private String developers;
    @SerializedName("info")
    private String info;
    /**
     * Both counts stay 0 when the JSON omits them.
     */
    @SerializedName("expertCount")
    private int expertCount;
    @SerializedName("houseCount")
    private int houseCount;
    
    public String getPropertyRightYears() {
        return propertyRightYears;
    }
    
    public String getPurpose() {
        return purpose;
    }
    
    public String getResideTime() {
        return resideTime;
    }
    
    public String getScale() {
        return scale;
    }
    
    public String getTruckSpaceCount() {
        return truckSpaceCount;
    }
    
    public int getType() {
        return type;
    }
    
    public String getUnitPriceText() {
        // Returns the placeholder text when unitPrice is 0, otherwise the number followed by a
        // per-square-metre unit, e.g. 8500 gives "8500元/平"; negative values are not checked and
        // print as they are.
        return unitPrice == 0 ? "暂无均价" : unitPrice + "元/平";
    }
    
    /**
     * Replaces the image URL after parsing; no other field of this class can be changed this way.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    
    public String getAddress() {
        return address;
    }
    
    public String getAreaTitle() {
        return areaTitle;
    }
    
    public String getCityTitle() {
        return cityTitle;
    }
    
    public String getCovered() {
        return covered;
    }
    
    public String getCoveredArea() {
        return coveredArea;
    }
    
    public String getDecorate() {
        return decorate;
    }
    
    public String getDevelopers() {
        return developers;
    }
    
    public String getDistrictTitle() {
        return districtTitle;
    }
    
    public int getExpertCount() {
        return expertCount;
    }
    
    public String getGreeningRate() {
        return greeningRate;
    }
    
    public String getHuxing() {
        return huxing;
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
    
    public String getLicense() {
        return license;
    }
    
    public double getLongitude() {
        return longitude;
    }
    
    public String getName() {
        return name;
    }
    
    public String getOpening() {
        return opening;
    }
    
    @Override
    public String toString() {
        // Lists every field; unitPrice is printed inside quotes although it is an int, so the
        // output reads unitPrice='8500'.
        return "CommunityBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", cityTitle='" + cityTitle + '\'' +
                ", districtTitle='" + districtTitle + '\'' +
                ", areaTitle='" + areaTitle + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", unitPrice='" + unitPrice + '\'' +
                ", opening='" + opening + '\'' +
                ", huxing='" + huxing + '\'' +
                ", purpose='" + purpose + '\'' +
                ", covered='" + covered + '\'' +
                ", resideTime='" + resideTime + '\'' +
                ", propertyRightYears='" + propertyRightYears + '\'' +
                ", propertyFee='" + propertyFee + '\'' +
                ", planningCount='" + planningCount + '\'' +
                ", planningArea='" + planningArea + '\'' +
                ", coveredArea='" + coveredArea + '\'' +
                ", plotRatio='" + plotRatio + '\'' +
                ", greeningRate='" + greeningRate + '\'' +
                ", scale='" + scale + '\'' +
                ", truckSpaceCount='" + truckSpaceCount + '\'' +
                ", decorate='" + decorate + '\'' +
                ", progressOfWorks='" + progressOfWorks + '\'' +
                ", license='" + license + '\'' +
                ", address='" + address + '\'' +
                ", propertyCompany='" + propertyCompany + '\'' +
                ", developers='" + developers + '\'' +
                ", info='" + info + '\'' +
                ", expertCount=" + expertCount +
                ", houseCount=" + houseCount +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
    
    public String getPlanningArea() {
        return planningArea;
    }
    
    public String getPlanningCount() {
        return planningCount;
    }
    
    public String getPlotRatio() {
        return plotRatio;
    }
    
    public String getProgressOfWorks() {
        return progressOfWorks;
    }
    
    public String getPropertyCompany() {
        return propertyCompany;
    }
    
    public String getPropertyFee() {
        return propertyFee;
    }

    public int getHouseCount() {
        return houseCount;
    }
}
