/*
 * Reads the userData key into a field named bean, returned by getBean and null when absent.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.google.gson.annotations.SerializedName;

public class UserDataResponse extends BaseResponse {

    @SerializedName("userData")
    private UserBean bean;

    public UserBean getBean() {
        return bean;
    }

}
