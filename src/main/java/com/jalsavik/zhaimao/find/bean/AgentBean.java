/*
 * Gson fills this agent record from the JSON keys in its @SerializedName annotations. Getters
 * expose only imgUrl, mobile and name, and id and the TrackBean node list have no accessor in this
 * class.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class AgentBean extends BaseBean {
    @SerializedName("id")
    private int id;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("name")
    private String name;

    @SerializedName("nodes")
    private List<TrackBean> nodes;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

}
