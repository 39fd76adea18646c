/*
 * Gson fills this house list entry from the JSON keys named in its @SerializedName annotations,
 * and Java serialization can carry whole instances because the class implements Serializable with
 * a fixed version id. getPriceText formats price with a unit chosen by type, and isCheck and
 * setCheck hold a local flag. equals compares entries by content rather than by id: nine fields
 * decide the result, so two entries with different ids but matching text, type, acreage and price
 * count as equal.
 */
package com.jalsavik.zhaimao.find.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class HouseListBean extends BaseBean implements Serializable {

    /**
     * A fixed serialVersionUID stops Java deserialization from rejecting stored instances after a
     * recompile; change it only when the field layout becomes incompatible.
     */
    static final long serialVersionUID = 42L;

    @SerializedName("acreage")
    private float acreage;
    @SerializedName("areaTitle")
    private String areaTitle;
    @SerializedName("communityId")
    private int communityId;
    @SerializedName("communityName")
    private String communityName;
    @SerializedName("districtTitle")
    private String districtTitle;
    @SerializedName("expertId")
    private int expertId;
    @SerializedName("expertName")
    private String expertName;
    @SerializedName("houseNumber")
    private String houseNumber;
    @SerializedName("id")
    private int id;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("number")
    private String number;
    @SerializedName("ownership")
    private String ownership;
    @SerializedName("ownershipType")
    private int ownershipType;
    /**
     * acreage and price are floats, and price is cut down to an int only when getPriceText
     * displays it.
     */
    @SerializedName("price")
    private float price;
    @SerializedName("pubTime")
    private String pubTime;
    @SerializedName("pubUserId")
    private int pubUserId;
    @SerializedName("pubUserName")
    private String pubUserName;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;

    private boolean isCheck;

    @Override
    public String toString() {
        return "HouseListBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", acreage=" + acreage +
                ", price=" + price +
                ", communityName='" + communityName + '\'' +
                ", districtTitle='" + districtTitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", ownership='" + ownership + '\'' +
                ", pubUserName='" + pubUserName + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public float getAcreage() {
        return acreage;
    }

    public int getId() {
        return id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getPriceText() {
        String unit;
        // Types 1 and 2 share one suffix, 3 gets the per-month suffix, and any other type gets the
        // literal text null.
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
        // The (int) cast truncates: type 1 with price 85.7 gives 85万. A price of 0.4 passes the
        // zero test but prints as 0万, because only an exact 0 shows 暂无数据.
        return price == 0 ? "暂无数据" : String.format("%s" + unit, (int) price);
    }

    public int getType() {
        return type;
    }

    public String getExpertName() {
        return expertName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Any object that passes the instanceof test can be equal, subclasses included, and only the
     * nine fields below are checked; id, number, pubTime and the other fields are ignored.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        // Compared Strings are equal when both are null. If the field is null on only one side,
        // the result is false.
        try {
            if (!(obj instanceof HouseListBean)) {
                return false;
            }

            HouseListBean result = (HouseListBean) obj;

            if (!sameText(this.title, result.title)) {
                return false;
            }
            if (!sameText(this.communityName, result.communityName)) {
                return false;
            }
            if (!sameText(this.districtTitle, result.districtTitle)) {
                return false;
            }
            if (!sameText(this.imgUrl, result.imgUrl)) {
                return false;
            }
            if (!sameText(this.ownership, result.ownership)) {
                return false;
            }
            if (!sameText(this.expertName, result.expertName)) {
                return false;
            }
            // type, acreage and price are compared with !=, so 85.0f and 85.00001f differ, while
            // 0.0f and -0.0f count as the same.
            if (this.type != result.type) {
                return false;
            }
            if (this.acreage != result.acreage) {
                return false;
            }
            if (this.price != result.price) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Checks a for null before calling equals, so a null field on this side cannot throw. Matching
     * is case-sensitive, so "A1" and "a1" differ.
     */
    private static boolean sameText(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
