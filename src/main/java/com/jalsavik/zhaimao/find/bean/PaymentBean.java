/*
 * Holds one payment record from JSON, with an amount, a payment type code, an audit id, a creation
 * time and a status, and passes it between Android components as a Parcelable. Its only
 * constructor is the protected one that reads a Parcel, and CREATOR calls it to rebuild an
 * instance. writeToParcel and that constructor move the same six fields in the same order.
 */
package com.jalsavik.zhaimao.find.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentBean extends BaseBean implements Parcelable{

    @SerializedName("id")
    private int id;
    @SerializedName("amount")
    private float amount;
    @SerializedName("paymentType")
    private int paymentType;
    @SerializedName("paymentAuditId")
    private int paymentAuditId;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("status")
    private int status;

    public float getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * paymentType and status are returned as raw codes; this class assigns them no meaning.
     */
    public int getPaymentType() {
        return paymentType;
    }

    public int getStatus() {
        return status;
    }


    protected PaymentBean(Parcel in) {
        // Order here must match writeToParcel: id, amount, paymentType, paymentAuditId,
        // createTime, status; a mismatch misreads every following value.
        id = in.readInt();
        amount = in.readFloat();
        paymentType = in.readInt();
        paymentAuditId = in.readInt();
        createTime = in.readString();
        status = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up by name to rebuild single
     * instances and arrays.
     */
    public static final Creator<PaymentBean> CREATOR = new Creator<PaymentBean>() {
        @Override
        public PaymentBean createFromParcel(Parcel in) {
            return new PaymentBean(in);
        }

        @Override
        public PaymentBean[] newArray(int size) {
            return new PaymentBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(amount);
        dest.writeInt(paymentType);
        dest.writeInt(paymentAuditId);
        dest.writeString(createTime);
        dest.writeInt(status);
    }
}
