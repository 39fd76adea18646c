/*
 * Gson fills this user record from the JSON keys in its @SerializedName annotations, and the
 * getters return the values unchanged. Setters let callers overwrite the name, image, mobile, sex,
 * the two info texts, score and fund after parsing. toString prints every field except
 * userQRCodeUrl.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description : 用户信息类
 */
@SuppressWarnings("unused")
public class UserBean extends BaseBean {

    @SerializedName("userId")
    private int userId;

    @SerializedName("name")
    private String name;

    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * status, signInStatus, themeId, themeImgUrl, typeTitle, level, levelTitle and regTime have no
     * getter; toString is the only method of this class that reads them.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("dynamicpswd")
    private String dynamicpswd;

    @SerializedName("signInStatus")
    private int signInStatus;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("sex")
    private String sex;

    @SerializedName("info")
    private String info;

    @SerializedName("info2")
    private String info2;

    @SerializedName("themeId")
    private int themeId;

    @SerializedName("themeImgUrl")
    private String themeImgUrl;

    @SerializedName("typeTitle")
    private String typeTitle;

    @SerializedName("level")
    private String level;

    @SerializedName("levelTitle")
    private String levelTitle;

    /**
     * score and fund are kept as Strings, so setScore and setFund take text such as "120" rather
     * than numbers.
     */
    @SerializedName("score")
    private String score;

    @SerializedName("regTime")
    private String regTime;

    @SerializedName("fund")
    private String fund;

    private int tagType;

    @SerializedName("userQRCodeUrl")
    private String userQRCodeUrl;

    public String getDynamicpswd() {
        return dynamicpswd;
    }

    public String getFund() {
        return fund;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getInfo2() {
        return info2;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getSex() {
        return sex;
    }

    public int getTagType() {
        return tagType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserQRCodeUrl() {
        return userQRCodeUrl;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", status=" + status +
                ", dynamicpswd='" + dynamicpswd + '\'' +
                ", signInStatus=" + signInStatus +
                ", mobile='" + mobile + '\'' +
                ", sex='" + sex + '\'' +
                ", info='" + info + '\'' +
                ", info2='" + info2 + '\'' +
                ", themeId=" + themeId +
                ", themeImgUrl='" + themeImgUrl + '\'' +
                ", typeTitle='" + typeTitle + '\'' +
                ", level='" + level + '\'' +
                ", levelTitle='" + levelTitle + '\'' +
                ", score='" + score + '\'' +
                ", regTime='" + regTime + '\'' +
                ", fund='" + fund + '\'' +
                ", tagType=" + tagType +
                '}';
    }

    /**
     * Each setter overwrites the value in this instance only. Passing null clears it, and the
     * matching getter then returns null.
     */
    public void setFund(String fund) {
        this.fund = fund;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
