/*
 * Gson fills this record from the JSON keys in its @SerializedName annotations, including nested
 * lists of PhotoBean and CommentBean. Most fields are read-only, but likeCount, likeFlag and
 * lifeCommentList have setters, so those three can be changed in place after parsing.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class LifeBean extends BaseBean {

    @SerializedName("id")
    private int id;

    @SerializedName("expertId")
    private String expertId;

    @SerializedName("name")
    private String name;

    /**
     * commentCount and likeCount are Strings, so a changed count must be written back as text
     * through setLikeCount, e.g. "12" rather than 12.
     */
    @SerializedName("commentCount")
    private String commentCount;

    @SerializedName("likeCount")
    private String likeCount;

    @SerializedName("content")
    private String content;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("time")
    private String time;

    @SerializedName("imgUrlList")
    private List<PhotoBean> imgUrlList;

    @SerializedName("lifeCommentList")
    private List<CommentBean> lifeCommentList;

    /**
     * likeFlag stays 0 when the key is absent or null; setLikeFlag overwrites it.
     */
    @SerializedName("likeFlag")
    private int likeFlag;

    @SerializedName("shareUrl")
    private String shareUrl;

    /**
     * Leaves out likeFlag and shareUrl, and prints each list through its own toString, or as null
     * when the list was absent.
     */
    @Override
    public String toString() {
        return "LifeBean{" +
                "id=" + id +
                ", expertId='" + expertId + '\'' +
                ", name='" + name + '\'' +
                ", commentCount='" + commentCount + '\'' +
                ", likeCount='" + likeCount + '\'' +
                ", content='" + content + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", time='" + time + '\'' +
                ", imgUrlList=" + imgUrlList +
                ", lifeCommentList=" + lifeCommentList +
                '}';
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it show up in this bean; it
     * is null when the key was absent.
     */
    public List<PhotoBean> getImgUrlList() {
        return imgUrlList;
    }

    public List<CommentBean> getLifeCommentList() {
        return lifeCommentList;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public String getName() {
        return name;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTime() {
        return time;
    }

    /**
     * Stores the given list reference itself, so later changes to the passed list also show up in
     * this bean.
     */
    public void setLifeCommentList(List<CommentBean> lifeCommentList) {
        this.lifeCommentList = lifeCommentList;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }
}
