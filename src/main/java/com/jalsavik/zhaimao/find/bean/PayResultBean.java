/*
 * Records the outcome of a payment: the method as a PayType, an int status and a result string. It
 * is filled through its setters, and only the status can be read back.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class PayResultBean extends BaseBean {
    /**
     * Gson maps this enum by constant name, so the JSON text must match a PayType constant
     * exactly.
     */
    @SerializedName("type")
    private PayType type;

    @SerializedName("status")
    private int status;

    @SerializedName("result")
    private String result;


    public int getStatus() {
        return status;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(PayType type) {
        this.type = type;
    }
}
