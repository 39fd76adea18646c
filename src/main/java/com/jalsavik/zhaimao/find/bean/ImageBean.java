/*
 * Represents an image with small and large URLs from JSON plus a path and a url field, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * the same five fields and must list them in the same order.
 */
package com.jalsavik.zhaimao.find.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageBean extends BaseBean implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("small")
    private String small;
    @SerializedName("large")
    private String large;

    /**
     * These two fields carry no SerializedName annotation but still travel in the parcel.
     */
    private String path;
    private String url;

    /**
     * Empty constructor for building an instance in code; the parcel constructor is protected and
     * reached through CREATOR.
     */
    public ImageBean() {

    }

    public String getLarge() {
        return large;
    }

    public String getPath() {
        return path;
    }

    protected ImageBean(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, small, large, path, url; reordering
        // either side shifts every later field.
        id = in.readInt();
        small = in.readString();
        large = in.readString();
        path = in.readString();
        url = in.readString();
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(small);
        dest.writeString(large);
        dest.writeString(path);
        dest.writeString(url);
    }
}
