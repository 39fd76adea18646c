/*
 * Gson fills this house detail from the JSON keys named in its @SerializedName annotations, and
 * most getters return the stored values unchanged. Two methods add logic: getPriceText turns type
 * and price into display text with a unit, and getTitle replaces null with an empty string. imgUrl
 * starts as an empty string and is the only field with a setter, so it can be replaced after
 * parsing. toString prints every field, including the local isCheck flag.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class HouseBean extends BaseBean {

    @SerializedName("acreage")
    private String acreage;
    @SerializedName("address")
    private String address;
    @SerializedName("areaTitle")
    private String areaTitle;
    @SerializedName("bedroom")
    private int bedroom;
    @SerializedName("cityTitle")
    private String cityTitle;
    @SerializedName("commission")
    private String commission;
    @SerializedName("communityId")
    private int communityId;
    @SerializedName("communityName")
    private String communityName;
    @SerializedName("covered")
    private String covered;
    @SerializedName("decorate")
    private String decorate;
    @SerializedName("districtTitle")
    private String districtTitle;
    @SerializedName("hall")
    private int hall;
    @SerializedName("hwcCount")
    private int hwcCount;
    @SerializedName("id")
    private int id;
    @SerializedName("info")
    private String info;
    /**
     * latitude and longitude are doubles that stay 0.0 when the keys are absent, and that value
     * looks the same as a real 0.0 coordinate.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("number")
    private String number;
    @SerializedName("ownership")
    private String ownership;
    @SerializedName("pageview")
    private int pageview;
    /**
     * price is an int; getPriceText treats 0 as meaning no price at all.
     */
    @SerializedName("price")
    private int price;
    @SerializedName("pubTime")
    private String pubTime;
    @SerializedName("purpose")
    private String purpose;
    @SerializedName("rentTypeTitle")
    private String rentTypeTitle;
    /**
     * theFloor is read as a number, while totalFloor below is kept as text, so the two cannot be
     * compared without parsing totalFloor first.
     */
    @SerializedName("theFloor")
    private int theFloor;
    @SerializedName("title")
    private String title;
    @SerializedName("toward")
    private String toward;
    @SerializedName("toilet")
    private int toilet;
    /**
     * type selects the unit suffix in getPriceText: 1 or 2 pick the first unit, 3 picks the
     * per-month one.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("userId")
    private String userId;
    @SerializedName("totalFloor")
    private String totalFloor;
    @SerializedName("status")
    private int status;

    /**
     * When the object is built through its no-argument constructor, as Gson does for a class that
     * has one, this starts as an empty string and stays that way if the JSON lacks the key. An
     * explicit JSON null still overwrites it with null.
     */
    @SerializedName("imgUrl")
    private String imgUrl = "";

    private boolean isCheck;

    /**
     * theFloor is printed inside quotes although it is an int, e.g. theFloor='5'.
     */
    @Override
    public String toString() {
        return "HouseBean{" +
                "id=" + id +
                ", number='" + number + '\'' +
                ", title='" + title + '\'' +
                ", acreage='" + acreage + '\'' +
                ", price=" + price +
                ", imgUrl='" + imgUrl + '\'' +
                ", status=" + status +
                ", theFloor='" + theFloor + '\'' +
                ", decorate='" + decorate + '\'' +
                ", areaTitle='" + areaTitle + '\'' +
                ", hall=" + hall +
                ", pageview=" + pageview +
                ", purpose='" + purpose + '\'' +
                ", type=" + type +
                ", communityId=" + communityId +
                ", districtTitle='" + districtTitle + '\'' +
                ", bedroom=" + bedroom +
                ", info='" + info + '\'' +
                ", toward='" + toward + '\'' +
                ", toilet=" + toilet +
                ", address='" + address + '\'' +
                ", totalFloor='" + totalFloor + '\'' +
                ", userId='" + userId + '\'' +
                ", communityName='" + communityName + '\'' +
                ", commission='" + commission + '\'' +
                ", cityTitle='" + cityTitle + '\'' +
                ", covered='" + covered + '\'' +
                ", pubTime='" + pubTime + '\'' +
                ", rentTypeTitle='" + rentTypeTitle + '\'' +
                ", ownership='" + ownership + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", hwcCount=" + hwcCount +
                ", isCheck=" + isCheck +
                '}';
    }

    public int getType() {
        return type;
    }

    /**
     * The unit is concatenated into the format pattern rather than passed as an argument, so a
     * unit must never contain a % sign.
     */
    public String getPriceText() {
        String unit;
        // Types 1 and 2 share one suffix by falling through. Any other type, including 0 from a
        // missing key, gets the literal four-letter text null as its suffix.
        switch (type) {
            case 1:
            case 2:
                unit = "万";
                break;
            case 3:
                unit = "元/月";
                break;
            default:
                unit = "null";
                break;
        }
        // A zero price overrides the unit: price 0 yields 暂无数据 for every type. Otherwise type 1
        // with price 120 gives 120万, type 3 with price 3500 gives 3500元/月, and type 7 with price
        // 50 gives 50null.
        return price == 0 ? "暂无数据" : String.format("%s" + unit, price);
    }

    /**
     * Replaces the parsed image URL. Passing null removes the empty-string default, and getImgUrl
     * then returns null.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAcreage() {
        return acreage;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public int getBedroom() {
        return bedroom;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCovered() {
        return covered;
    }

    public String getDecorate() {
        return decorate;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    public int getHall() {
        return hall;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNumber() {
        return number;
    }

    public String getOwnership() {
        return ownership;
    }

    public int getPageview() {
        return pageview;
    }

    public int getPrice() {
        return price;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRentTypeTitle() {
        return rentTypeTitle;
    }

    public int getTheFloor() {
        return theFloor;
    }

    /**
     * Unlike the other getters this one never returns null: a missing or null title comes back as
     * an empty string, so callers can call length() or similar directly.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public String getToward() {
        return toward;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
