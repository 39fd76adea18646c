/*
 * Gson model of the ad server response, holding launch-screen entries read by AdHelper and
 * position groups; private setters leave filling them to deserialization.
 */
package com.jalsavik.zhaimao.common.ad

import com.jalsavik.zhaimao.baselibrary.model.BaseResp2
import com.google.gson.annotations.SerializedName

class AdResponse : BaseResp2(
) {
    @SerializedName("headList")
    private val headList: List<Any?>? = null

    @SerializedName("launchList")
    var launchList: List<LaunchListBean>? = null
        private set

    @SerializedName("positionList")
    var positionList: List<AdGroup>? = null
        private set
}
