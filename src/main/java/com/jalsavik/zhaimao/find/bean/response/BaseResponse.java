/*
 * Common base of the reply types here, so every subclass reads the same status and msg keys
 * alongside its own payload fields.
 */
package com.jalsavik.zhaimao.find.bean.response;

import com.jalsavik.zhaimao.find.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * 基础返回数据
 */
public class BaseResponse extends BaseBean {

    @SerializedName("currentPage")
    private int currentPage;

    @SerializedName("msg")
    private String msg;

    /**
     * An int, so it reads 0 when the key is absent from the reply.
     */
    @SerializedName("status")
    private int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
