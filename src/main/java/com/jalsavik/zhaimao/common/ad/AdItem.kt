/*
 * Gson-mapped serializable ad entry with image and resource URLs, a name and an integer type; id
 * and versionCode are private.
 */
package com.jalsavik.zhaimao.common.ad

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdItem : Serializable {
    @SerializedName("id")
    private val id = 0

    @SerializedName("resourceUrl")
    val resourceUrl: String? = null

    @SerializedName("imgUrl")
    val imgUrl: String? = null

    /**
     * Stays 0 when the field is absent from JSON.
     */
    @SerializedName("type")
    val type = 0

    @SerializedName("name")
    val name: String? = null

    @SerializedName("versionCode")
    private val versionCode = 0
}
