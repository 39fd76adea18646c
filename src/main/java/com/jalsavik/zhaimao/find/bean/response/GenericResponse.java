/*
 * Reads one payload of a caller-chosen type T from whichever of several keys the reply uses.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.google.gson.annotations.SerializedName;

public class GenericResponse<T> extends BaseResponse {

    /**
     * If a reply holds more than one of these names, Gson keeps the value of the last one it
     * reads.
     */
    @SerializedName(value = "data", alternate = {
            "commentList",
            "userData",
            "signInData",
            "dataList",
            "amount",
            "orderId",
            "houseId",
            "imgUrlList",
            "infoList",
            "lifeCommunityList",
            "lifeCommentList",
            "code"
    })
    private T data;

    public T getData() {
        return data;
    }

}
