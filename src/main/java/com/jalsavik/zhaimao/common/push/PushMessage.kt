package com.jalsavik.zhaimao.common.push

import com.google.gson.annotations.SerializedName

/**
 * Description 推送消息
 * 新消息之后的动作
 */
class PushMessage {

    //动作
    @SerializedName("action")
    var action: String? = null
        /**
         * The setters are private, so only Gson fills these fields.
         */
        private set

    //网页地址
    @SerializedName("webpageUrl")
    var webpageUrl: String? = null
        private set

    //房屋id
    @SerializedName("houseId")
    var houseId: Int = 0
        /**
         * For the Int ids, 0 means the key was missing from the JSON.
         */
        private set

    //专家Id
    @SerializedName("expertId")
    var expertId: Int = 0
        private set

    //订单ID
    @SerializedName("orderId")
    var orderId: Int = 0
        private set

    //cityId
    @SerializedName("cityId")
    private var cityId: Int = 0

    //小区Id
    @SerializedName("communityId")
    var communityId: Int = 0
        private set

    //小区单价
    @SerializedName("unitPrice")
    private var unitPrice: String? = null

    //消息类别
    @SerializedName("type")
    var type: Int = 0
        private set

    @SerializedName("extData")
    var extData: String? = null
        private set

    //订单标记（支付成功消息）
    @SerializedName("flag")
    var flag: Int = 0
        private set

    /** The route the message opens (e.g. "/house/index"): the action. */
    val path: String?
        get() = action

    /** The address a "/webpage" message opens. */
    val url: String?
        get() = webpageUrl

}
