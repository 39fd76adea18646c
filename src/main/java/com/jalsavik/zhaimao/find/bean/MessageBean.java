/*
 * Holds one message entry from JSON: an id, an isSysId value, a name and image, a last time, an
 * info text and an unread count. Only id, name and imgUrl have getters and setters, so an entry
 * can also be built or edited in code; the other fields are not exposed.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class MessageBean extends BaseBean {
    @SerializedName("id")
    private int id;
    /**
     * Raw int kept as parsed; no method of this class reads it.
     */
    @SerializedName("isSysId")
    private int isSysId;
    @SerializedName("name")
    private String name;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("lastTime")
    private String lastTime;
    @SerializedName("info")
    private String info;
    @SerializedName("unreadCount")
    private int unreadCount;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
