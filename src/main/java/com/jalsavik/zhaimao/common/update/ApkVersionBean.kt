/*
 * Carries the version details of an available update: Gson fills the fields from the JSON keys
 * named by SerializedName, and the object travels between Android components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them. equals,
 * hashCode and toString all cover the same eight fields.
 */
package com.jalsavik.zhaimao.common.update

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ApkVersionBean(
    @SerializedName("versionCode")
    val versionCode: Int = 0,

    @SerializedName("hotCode")
    var hotCode: Int = 0,

    @SerializedName("versionName")
    val versionName: String? = null,

    @SerializedName("flag")
    val flag: Int = 0,

    @SerializedName("updateContent")
    val updateContent: String? = null,

    @SerializedName("updateUrl")
    val updateUrl: String? = null,

    @SerializedName("hotUrl")
    val hotUrl: String? = null,

    @SerializedName("apkCheckContent")
    val apkCheckContent: String? = null
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * when it rebuilds the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ApkVersionBean> = object : Parcelable.Creator<ApkVersionBean> {
            override fun createFromParcel(source: Parcel): ApkVersionBean = ApkVersionBean(source)
            override fun newArray(size: Int): Array<ApkVersionBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads int, int, string, int, then four strings, mirroring writeToParcel. Changing the order
     * on one side without the other shifts values into the wrong fields.
     */
    constructor(source: Parcel) : this(
    source.readInt(),
    source.readInt(),
    source.readString(),
    source.readInt(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the contract the Parcel constructor depends on, so any new field must be
     * added to both in the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(versionCode)
        dest.writeInt(hotCode)
        dest.writeString(versionName)
        dest.writeInt(flag)
        dest.writeString(updateContent)
        dest.writeString(updateUrl)
        dest.writeString(hotUrl)
        dest.writeString(apkCheckContent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApkVersionBean) return false

        return versionCode == other.versionCode &&
                hotCode == other.hotCode &&
                versionName == other.versionName &&
                flag == other.flag &&
                updateContent == other.updateContent &&
                updateUrl == other.updateUrl &&
                hotUrl == other.hotUrl &&
                apkCheckContent == other.apkCheckContent
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier, and null strings count as 0, so
        // objects that are equal under equals hash alike. hotCode is a var, so changing it alters
        // both results.
        var result = versionCode
        result = 31 * result + hotCode
        result = 31 * result + (versionName?.hashCode() ?: 0)
        result = 31 * result + flag
        result = 31 * result + (updateContent?.hashCode() ?: 0)
        result = 31 * result + (updateUrl?.hashCode() ?: 0)
        result = 31 * result + (hotUrl?.hashCode() ?: 0)
        result = 31 * result + (apkCheckContent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApkVersionBean(" +
                "versionCode=$versionCode, " +
                "hotCode=$hotCode, " +
                "versionName=$versionName, " +
                "flag=$flag, " +
                "updateContent=$updateContent, " +
                "updateUrl=$updateUrl, " +
                "hotUrl=$hotUrl, " +
                "apkCheckContent=$apkCheckContent)"
    }


}
