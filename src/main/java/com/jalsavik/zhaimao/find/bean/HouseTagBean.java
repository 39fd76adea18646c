/*
 * Gson fills this tag record from the JSON keys in its @SerializedName annotations. Getters expose
 * id, the black image URL and title, while imgUrlWhite and the local isChecked flag are read only
 * by toString.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class HouseTagBean extends BaseBean {
    @SerializedName("id")
    private int id;

    @SerializedName("imgUrlWhite")
    private String imgUrlWhite;

    @SerializedName("imgUrlBlack")
    private String imgUrlBlack;

    @SerializedName("title")
    private String title;

    private boolean isChecked;

    @Override
    public String toString() {
        return "HouseTagBean{" +
                "id=" + id +
                ", imgUrlWhite='" + imgUrlWhite + '\'' +
                ", imgUrlBlack='" + imgUrlBlack + '\'' +
                ", title='" + title + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }

    public int getId() {
        return id;
    }

    public String getImgUrlBlack() {
        return imgUrlBlack;
    }

    public String getTitle() {
        return title;
    }
}
