/*
 * Order record that Gson fills from the orderNum, paymentType, createTime and status JSON keys,
 * plus a localFlag the app sets afterwards, as OrderDetailHolder does. It implements Parcelable so
 * it can travel in Intents and Bundles, with writeToParcel and the Parcel constructor mirroring
 * each other field by field.
 */
package com.jalsavik.zhaimao.find.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 订单信息
 */
public class OrderInfo implements Parcelable {
    @SerializedName("orderNum")
    private String orderNum;

    @SerializedName("paymentType")
    private int paymentType;

    @SerializedName("createTime")
    private String createTime;

    @SerializedName("status")
    private int status;

    private int localFlag;

    public OrderInfo() {
    }

    public void setLocalFlag(int localFlag) {
        this.localFlag = localFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor exactly; reordering either
        // side shifts every value read back.
        dest.writeString(this.orderNum);
        dest.writeInt(this.paymentType);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeInt(this.localFlag);
    }

    /**
     * Used by CREATOR to rebuild an order, reading fields in the same order writeToParcel wrote
     * them.
     */
    protected OrderInfo(Parcel in) {
        this.orderNum = in.readString();
        this.paymentType = in.readInt();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.localFlag = in.readInt();
    }

    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
}
