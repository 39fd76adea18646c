/*
 * Wraps a reply whose data key is read as a single UserBean, which is null when absent.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.google.gson.annotations.SerializedName;

public class DataResponse extends BaseResponse {

    @SerializedName("data")
    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
