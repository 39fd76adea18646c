/*
 * Gson fills every field from the key named in its SerializedName; a key absent from the JSON
 * leaves a String null and a number 0. Apart from setStatus, the object only hands back what was
 * parsed, so one class serves both the list row and the detail data.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 订单：订单列表的一行（/m/order/list/v2 的 dataList），也是订单详情的 data（/m/order/index/v2）。
 * status: 1 待支付, 2 待审核, 3 已支付, 4 已取消, 5 审核被拒, 6 已阶段支付;
 * orderType: 1 买卖, 2 租赁, 3 代办过户.
 */
public class OrderBean extends BaseBean {

    /**
     * The numeric id of the order, separate from the orderNum and orderCode strings.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("orderNum")
    private String orderNum;

    @SerializedName("orderCode")
    private String orderCode;

    @SerializedName("orderType")
    private int orderType;

    /**
     * Kept exactly as parsed, so a code outside those listed in the class comment is stored
     * unchanged.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("iconType")
    private int iconType;

    @SerializedName("title")
    private String title;

    @SerializedName("time")
    private String time;

    @SerializedName("community")
    private String community;

    /**
     * float holds decimal amounts only approximately, so 0.1 is stored as the nearest float value;
     * absent keys read as 0.
     */
    @SerializedName("price")
    private float price;

    @SerializedName("originalPrice")
    private float originalPrice;

    @SerializedName("baseAmount")
    private float baseAmount;

    @SerializedName("extraAmount")
    private float extraAmount;

    @SerializedName("payAmount")
    private float payAmount;

    @SerializedName("originalAmount")
    private float originalAmount;

    @SerializedName("payMethod")
    private int payMethod;

    @SerializedName("payTypeName")
    private String payTypeName;

    @SerializedName("contacts")
    private String contacts;

    @SerializedName("addressTitle")
    private String addressTitle;

    @SerializedName("addressInfo")
    private String addressInfo;

    public int getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    /** The order type, as the list names it; the same value as getOrderType. */
    public int getType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter; it changes status in this object alone, so a view can show a new status
     * without parsing a fresh response.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getIconType() {
        return iconType;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getCommunity() {
        return community;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getBaseAmount() {
        return baseAmount;
    }

    public float getExtraAmount() {
        return extraAmount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getContacts() {
        return contacts;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getAddressInfo() {
        return addressInfo;
    }
}
