/*
 * Gson-mapped serializable ad group carrying a nocode string and a list of ad items; id and name
 * are private.
 */
package com.jalsavik.zhaimao.common.ad

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdGroup : Serializable{
    @SerializedName("id")
    private val id = 0

    @SerializedName("name")
    private val name: String? = null

    @SerializedName("nocode")
    val nocode: String? = null

    /**
     * Stays null when the JSON omits dataList.
     */
    @SerializedName("dataList")
    val dataList: List<AdItem>? = null
}
