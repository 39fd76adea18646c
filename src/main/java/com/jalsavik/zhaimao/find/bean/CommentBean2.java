/*
 * Carries one comment parsed from JSON: author name and image, time, a score, the text and a list
 * of tag strings. Only the display fields have getters; id and userId are read by toString alone.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentBean2 extends BaseBean {

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("id")
    private int id;

    @SerializedName("time")
    private String time;

    @SerializedName("name")
    private String name;

    @SerializedName("userId")
    private int userId;

    /**
     * Kept as the raw int from the JSON; nothing here limits its range.
     */
    @SerializedName("score")
    private int score;

    @SerializedName("comment")
    private String comment;

    /**
     * Null when the JSON has no tagList key, so code iterating it must check first.
     */
    @SerializedName("tagList")
    private List<String> tagList;

    public String getComment() {
        return comment;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Prints every field, strings in single quotes and the tag list through List.toString,
        // e.g. tagList=[a, b].
        return "CommentTagBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", id=" + id +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", userId=" + userId +
                ", score=" + score +
                ", comment='" + comment + '\'' +
                ", tagList=" + tagList +
                '}';
    }
}
