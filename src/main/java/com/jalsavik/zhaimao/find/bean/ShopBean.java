/*
 * Holds one shop entry from JSON: id, name, image URL, last time, a level, goodCount and
 * dealCount, and an isComment value. Every field has a getter and none a setter, so values change
 * only through parsing.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class ShopBean extends BaseBean {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("imgUrl")
    private String imgUrl;


    @SerializedName("lastTime")
    private String lastTime;
    @SerializedName("level")
    private int level;
    @SerializedName("goodCount")
    private int goodCount;
    @SerializedName("dealCount")
    private int dealCount;
    /**
     * Returned as the raw int; this class does not turn it into a boolean or check its range.
     */
    @SerializedName("isComment")
    private int isComment;


    public int getDealCount() {
        return dealCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getLevel() {
        return level;
    }

    public int getIsComment() {
        return isComment;
    }
}
