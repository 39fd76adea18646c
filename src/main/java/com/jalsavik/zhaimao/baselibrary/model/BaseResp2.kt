/*
 * Gson base for responses carrying status, the JSON "msg" text exposed as message, and
 * currentPage. The getters are open, and toString reads through them, so subclass overrides appear
 * in its output.
 */
package com.jalsavik.zhaimao.baselibrary.model

import com.google.gson.annotations.SerializedName

open class BaseResp2 {

    @SerializedName("status")
    private var status: Int = 0

    @SerializedName("msg")
    private var message: String? = null

    @SerializedName("currentPage")
    private var currentPage: Int = 0

    open fun getCurrentPage(): Int {
        return currentPage
    }

    open fun getMessage(): String? {
        return message
    }

    open fun getStatus(): Int {
        return status
    }

    override fun toString(): String {
        return "BaseResp(status=${getStatus()}, message=${getMessage()}, currentPage=${getCurrentPage()})"
    }

}
