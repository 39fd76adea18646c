/*
 * Copies three strings out of an SDK UserInfo and carries them through a Parcel. writeToParcel and
 * the Parcel constructor use the same order, user id, nickname and avatar, and must stay in step.
 * getUserId, getId and getUserName all return the same field.
 */
package com.jalsavik.zhaimao.im;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * An IM user as the app shows it: the IM user name is the app's user id, with the nickname and
 * avatar URL. Parcelled inside ChatMessage.
 */
public class ImUserInfo implements Parcelable {
    private String userId;
    private String nickname;
    private String avatar;

    public ImUserInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a new field has to go in the same
     * place in both.
     */
    protected ImUserInfo(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        avatar = in.readString();
    }

    public static final Creator<ImUserInfo> CREATOR = new Creator<ImUserInfo>() {
        @Override
        public ImUserInfo createFromParcel(Parcel in) {
            return new ImUserInfo(in);
        }

        @Override
        public ImUserInfo[] newArray(int size) {
            return new ImUserInfo[size];
        }
    };

    /**
     * Copies the SDK user's name, nickname and avatar; a null user leaves the fields as they are.
     */
    public ImUserInfo setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            userId = userInfo.getUserName();
            nickname = userInfo.getNickname();
            avatar = userInfo.getAvatar();
        }
        // Returns this, so an instance can be created and filled in one expression, as
        // LoginChecker.wrapUserInfo does.
        return this;
    }

    /**
     * Same as setUserInfo under a second name, including leaving the fields alone for a null user.
     */
    public ImUserInfo bindUserInfo(UserInfo userInfo) {
        return setUserInfo(userInfo);
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return userId;
    }

    public String getUserName() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so fields that were never set travel as null and come back
        // null.
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }
}
