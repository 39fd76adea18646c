/*
 * Gson fills the private fields from the SerializedName keys. With no setters, values come only
 * from parsing or deserialization, and a missing key leaves 0 for id and type and null for the
 * strings.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One news entry: the home feed's newsList and the news list's dataList. Serializable because
 * NewsTypeActivity receives a list of them in the "newsList" extra.
 * type picks the list item layout: 0 text only, 1 image, other values photo.
 */
public class Banner2 implements Serializable {
    /**
     * A fixed id keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("summary")
    private String summary;
    @SerializedName("description")
    private String description;
    @SerializedName("source")
    private String source;
    @SerializedName("tag")
    private String tag;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("url")
    private String url;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
