/*
 * Holds the fields of a JSON message payload for Gson to fill. Each field is bound to its JSON key
 * through @SerializedName, so a Java field can be renamed without breaking parsing as long as the
 * annotation stays. It has only plain getters and setters and no logic of its own.
 */
package com.jalsavik.zhaimao.xg;

import com.jalsavik.zhaimao.find.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

public class XGReceiverBean extends BaseBean {
    /**
     * A key missing from the JSON leaves an int field at 0 and a String field at null, so 0 cannot
     * be told apart from an absent id.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("action")
    private String action;
    @SerializedName("webpageUrl")
    private String webpageUrl;
    @SerializedName("houseId")
    private int houseId;
    @SerializedName("expertId")
    private int expertId;
    @SerializedName("orderId")
    private int orderId;
    @SerializedName("communityId")
    private int communityId;
    /**
     * Kept as a String, so the price text is passed on exactly as received and is never parsed or
     * rounded here.
     */
    @SerializedName("unitPrice")
    private String unitPrice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getExpertId() {
        return expertId;
    }

    public void setExpertId(int expertId) {
        this.expertId = expertId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
