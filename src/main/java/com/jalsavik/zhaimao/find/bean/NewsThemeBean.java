/*
 * Gson fills id, name and items from the topic JSON, and each NewsItem from one entry of items;
 * the getters only return what was parsed. selected lives beside the parsed data and changes only
 * through setSelected.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A news flash topic of the home feed (newsThemeList): its name and its items. selected marks the
 * topic whose items the home page shows.
 */
public class NewsThemeBean extends BaseBean {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Null when the JSON has no items key, so callers of getItems must allow for null.
     */
    @SerializedName("items")
    private List<NewsItem> items;

    /**
     * transient makes Gson skip this field both ways, so a parsed topic always starts with
     * selected false and the flag never reaches JSON.
     */
    private transient boolean selected;

    public String getName() {
        return name;
    }

    public List<NewsItem> getItems() {
        return items;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * One news flash: name and tag show in the row; url, title, subtitle and imgUrl open and share
     * the page.
     */
    public static class NewsItem extends BaseBean {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("tag")
        private String tag;
        @SerializedName("url")
        private String url;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("imgUrl")
        private String imgUrl;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
