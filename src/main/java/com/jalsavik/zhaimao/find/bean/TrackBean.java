/*
 * Holds one track entry from JSON with a creation time, an id, a title and a trackTagsId; only the
 * time and title are exposed through getters.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class TrackBean extends BaseBean {
    @SerializedName("createTime")
    private String createTime;

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("trackTagsId")
    private int trackTagsId;

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }
}
