/*
 * Gson maps the JSON keys onto private fields, and there are no setters. The getters are named for
 * generic row slots rather than after the fields: getTitle returns name, getSubtitle returns
 * comment and getPrice returns time.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One comment: on a community ("commentList" of the community detail and its comment list) or on
 * a life post ("lifeCommentList"). A reply to another commenter also carries that commenter's id
 * and name. Serializable with LifeBean, which holds a list of these.
 */
public class CommentBean extends BaseBean {

    /**
     * CommentAdapter uses this as the row id.
     */
    @SerializedName("id")
    private int id;

    /**
     * The commenter.
     */
    @SerializedName("userId")
    private int userId;

    /**
     * Read through getTitle; CommentAdapter shows it as a link and passes it to the reply
     * callback.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("time")
    private String time;

    /**
     * Read through getSubtitle; when null, CommentAdapter shows nothing after ": ".
     */
    @SerializedName("comment")
    private String comment;

    /**
     * The commenter this comment answers; 0 and null for a comment on the post itself.
     */
    @SerializedName("byReplyId")
    private int byReplyId;

    /**
     * CommentAdapter adds the reply part only when this is non-empty and byReplyId is nonzero.
     */
    @SerializedName("byReplyName")
    private String byReplyName;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * The commenter's name, the title of a comment row.
     */
    public String getTitle() {
        return name;
    }

    /**
     * The time the comment was posted, shown where a house row shows its price.
     */
    public String getPrice() {
        return time;
    }

    /**
     * The comment's text, shown under the title.
     */
    public String getSubtitle() {
        return comment;
    }

    /**
     * The commenter's avatar.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public int getByReplyId() {
        return byReplyId;
    }

    public String getByReplyName() {
        return byReplyName;
    }

    @Override
    public String toString() {
        // Includes every field; null strings print as 'null'.
        return "CommentBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", time='" + time + '\'' +
                ", comment='" + comment + '\'' +
                ", byReplyId=" + byReplyId +
                ", byReplyName='" + byReplyName + '\'' +
                '}';
    }
}
