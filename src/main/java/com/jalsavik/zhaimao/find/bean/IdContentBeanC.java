/*
 * Holds an id and content pair, both empty strings by default and mapped by Gson; setContent
 * returns this so calls can be chained.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class IdContentBeanC {
    @SerializedName("id")
    private String id = "";
    @SerializedName("content")
    private String content = "";

    public IdContentBeanC setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
