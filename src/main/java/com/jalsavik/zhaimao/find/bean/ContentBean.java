/*
 * Holds an id and a content string from JSON; both start as empty strings rather than null when
 * built through the constructor.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class ContentBean {
    @SerializedName("id")
    private String id = "";

    @SerializedName("content")
    private String content = "";

    public String getContent() {
        return content;
    }

    /**
     * Returns this, so calls can be chained.
     */
    public ContentBean setContent(String content) {
        this.content = content;
        return this;
    }
}
