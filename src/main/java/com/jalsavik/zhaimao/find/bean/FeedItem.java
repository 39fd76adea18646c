/*
 * Holds one feed entry as Gson builds it from JSON, with each field filled from the key named in
 * its annotation. Reads go through getters only, since there are no setters. Numeric ids and codes
 * are int and stay 0 when the key is missing, while text fields stay null, so callers must check
 * strings before use.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class FeedItem extends BaseBean {

    @SerializedName("action")
    private int action;
    @SerializedName("communityId")
    private int communityId;
    @SerializedName("content")
    private String content;
    /**
     * Kept as the raw text the server sends; nothing here parses it into a date.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("expertId")
    private int expertId;
    @SerializedName("houseId")
    private int houseId;
    @SerializedName("id")
    private int id;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("orderId")
    private int orderId;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("webpageUrl")
    private String webpageUrl;

    public int getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getExpertId() {
        return expertId;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }
}
