/*
 * Holds one estate record of residential or commercial type: city, district and area titles,
 * coordinates, new-building details kept as text, and counts of experts and listings on sale. The
 * only declared constructor is the protected Parcel one, which fills every field by reading the
 * Parcel in sequence. After that, the public setters and getters replace and read single fields
 * with no checks or conversion. Serializable comes through BaseBean, and toString dumps every
 * field for logging.
 */
package com.jalsavik.zhaimao.bean;

import android.os.Parcel;

import java.io.Serializable;

/**
 * This class declares no serialVersionUID of its own; the private one in BaseBean covers only
 * BaseBean, so this class's serialization id is computed from its own structure and changes when
 * fields change.
 */
public class CommunityBean extends BaseBean implements Serializable {

    
	/**
	 * Parcel data is sequential and untagged, so each read must match the type and position of
	 * what was written: id, name, type, the three titles, two doubles, the text details, two int
	 * counts, then imgUrl. Inserting a read anywhere shifts every later field. Being protected,
	 * the constructor is reachable only from this package and subclasses.
	 */
	protected CommunityBean(Parcel in) {
        // Reads start at the Parcel's current data position, which must sit on this object's first
        // value.
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        cityTitle = in.readString();
        districtTitle = in.readString();
        areaTitle = in.readString();
        // Latitude is read before longitude; both are doubles, so swapping these two reads would
        // swap the coordinates without any error.
        latitude = in.readDouble();
        longitude = in.readDouble();
        // The details from here to info are all strings, so a misordered read among them yields
        // wrong values but no exception.
        unitPrice = in.readString();
        opening = in.readString();
        huxing = in.readString();
        purpose = in.readString();
        covered = in.readString();
        resideTime = in.readString();
        propertyRightYears = in.readString();
        propertyFee = in.readString();
        planningCount = in.readString();
        planningArea = in.readString();
        coveredArea = in.readString();
        plotRatio = in.readString();
        greeningRate = in.readString();
        scale = in.readString();
        truckSpaceCount = in.readString();
        decorate = in.readString();
        progressOfWorks = in.readString();
        license = in.readString();
        address = in.readString();
        propertyCompany = in.readString();
        developers = in.readString();
        info = in.readString();
        // Both counts are ints read back to back before the final string.
        expertCount = in.readInt();
        houseCount = in.readInt();
        // imgUrl is the last value read, so it has to be the last value written for this object.
        imgUrl = in.readString();
    }
	/**
	 * No field is final, so any value can be replaced through its setter after construction.
	 */
	private int id;
    private String name;
    /**
     * Kept as a raw int with no validation, so a code other than 1 or 2 passes through unchanged.
     */
    private int type; //土地类型(1:住宅 2:商业)
    private String cityTitle;
    private String districtTitle;
    private String areaTitle;
    /**
     * Coordinates that are never set stay at 0.0, which looks the same as a real zero.
     */
    private double latitude;
    private double longitude;

    //新房
    private String unitPrice;//均价
    /**
     * Dates, counts and areas in this block are plain strings. They are stored and returned
     * exactly as given, with no parsing or units.
     */
    private String opening;//开盘时间
    private String huxing;//主户型
    private String purpose;//用途
    private String covered;//占地面积
    private String resideTime;//居住年限
    private String propertyRightYears;//产权年限
    private String propertyFee;//物业管理费
    private String planningCount;//规划户数
    private String planningArea;//规划面积
    private String coveredArea;//占地面积
    private String plotRatio;//容积率
    private String greeningRate;//绿化率
    private String scale;//建设规模
    private String truckSpaceCount;//车位数
    private String decorate;//装修标准
    private String progressOfWorks;//工程进度
    private String license;//许可证号
    private String address;//楼盘地址
    private String propertyCompany;//物业公司
    private String developers;//开发商
    private String info;//简介

    /**
     * Both counts are unchecked ints, so zero, negatives and any other value are kept as they are.
     */
    private int expertCount;//专家个数
    private int houseCount;//在售房源个数

    /**
     * Filled by readString in the constructor, which can give null, so getImgUrl may return null
     * and callers should check before loading it.
     */
    private String imgUrl;//封面图片

    /**
     * The accessor pairs below neither copy, convert nor validate anything. A setter call replaces
     * the value for every holder of this same instance.
     */
    public int getExpertCount() {
        return expertCount;
    }

    public void setExpertCount(int expertCount) {
        this.expertCount = expertCount;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(int houseCount) {
        this.houseCount = houseCount;
    }

    /**
     * Returns whatever the Parcel or the last setter call gave, null included.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The id is an int, so the same listing read from two sources compares by this number, not by
     * object identity.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored code as is, including codes outside 1 and 2.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    public void setDistrictTitle(String districtTitle) {
        this.districtTitle = districtTitle;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }

    /**
     * Latitude and longitude have separate setters; changing one leaves the other as it was, so a
     * move needs both calls.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The price is a String, so sorting or comparing prices needs the caller to parse it first.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getHuxing() {
        return huxing;
    }

    public void setHuxing(String huxing) {
        this.huxing = huxing;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Like the other detail fields, this is text, not a number.
     */
    public String getCovered() {
        return covered;
    }

    public void setCovered(String covered) {
        this.covered = covered;
    }

    public String getResideTime() {
        return resideTime;
    }

    public void setResideTime(String resideTime) {
        this.resideTime = resideTime;
    }

    public String getPropertyRightYears() {
        return propertyRightYears;
    }

    public void setPropertyRightYears(String propertyRightYears) {
        this.propertyRightYears = propertyRightYears;
    }

    public String getPropertyFee() {
        return propertyFee;
    }

    public void setPropertyFee(String propertyFee) {
        this.propertyFee = propertyFee;
    }

    public String getPlanningCount() {
        return planningCount;
    }

    public void setPlanningCount(String planningCount) {
        this.planningCount = planningCount;
    }

    public String getPlanningArea() {
        return planningArea;
    }

    public void setPlanningArea(String planningArea) {
        this.planningArea = planningArea;
    }

    public String getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(String coveredArea) {
        this.coveredArea = coveredArea;
    }

    public String getPlotRatio() {
        return plotRatio;
    }

    public void setPlotRatio(String plotRatio) {
        this.plotRatio = plotRatio;
    }

    public String getGreeningRate() {
        return greeningRate;
    }

    public void setGreeningRate(String greeningRate) {
        this.greeningRate = greeningRate;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getTruckSpaceCount() {
        return truckSpaceCount;
    }

    public void setTruckSpaceCount(String truckSpaceCount) {
        this.truckSpaceCount = truckSpaceCount;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    public String getProgressOfWorks() {
        return progressOfWorks;
    }

    public void setProgressOfWorks(String progressOfWorks) {
        this.progressOfWorks = progressOfWorks;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPropertyCompany() {
        return propertyCompany;
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Concatenates every field in declaration order and puts single quotes around strings. A null
     * name prints as name='null', and unset coordinates print as latitude=0.0.
     */
    @Override
    public String toString() {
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

}
