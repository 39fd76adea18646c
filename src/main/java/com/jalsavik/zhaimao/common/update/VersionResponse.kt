/*
 * Holds the version check's JSON reply, where status 1 means the data field carries the update
 * bean.
 */
package com.jalsavik.zhaimao.common.update

import com.google.gson.annotations.SerializedName

data class VersionResponse(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("msg")
    val msg:String? = null,
    @SerializedName("data")
    val apkVersionBean: ApkVersionBean? = null
)
