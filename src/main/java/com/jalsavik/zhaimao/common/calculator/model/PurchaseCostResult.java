/*
 * Top of the purchase cost data and the model that ties the others together. It holds a purpose
 * string, stamp and transferring floats, and two land price floats. It also holds three lists:
 * HouseNum entries, each with Deed rows; HouseYear entries, each with IncomeItem rows; and
 * OtherFee entries. Gson fills every field from its annotated key, there are no setters, and each
 * getter returns the stored value or list reference.
 */
package com.jalsavik.zhaimao.common.calculator.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseCostResult extends CalculatorItem implements Serializable {

    @SerializedName("purpose")
    private String purpose;
    @SerializedName("stamp")
    private float stamp;
    @SerializedName("transferring")
    private float transferring;
    @SerializedName("houseNum")
    private List<HouseNum> houseNum;
    @SerializedName("houseYear")
    private List<HouseYear> houseYear;
    /**
     * The JSON key is "otherPrice", and each element is parsed as an OtherFee.
     */
    @SerializedName("otherPrice")
    private List<OtherFee> otherPrice;
    @SerializedName("landPrice1")
    private float landPrice1;
    @SerializedName("landPrice2")
    private float landPrice2;

    public List<HouseNum> getHouseNum() {
        return houseNum;
    }

    public List<HouseYear> getHouseYear() {
        return houseYear;
    }

    public float getLandPrice1() {
        return landPrice1;
    }

    public float getLandPrice2() {
        return landPrice2;
    }

    public List<OtherFee> getOtherPrice() {
        return otherPrice;
    }

    public String getPurpose() {
        return purpose;
    }

    public float getStamp() {
        return stamp;
    }

    public float getTransferring() {
        return transferring;
    }

}
