/*
 * Gson fills info and time from JSON keys of the same names. Both stay null when absent, and the
 * getters and toString read them unchanged.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description : 通知类
 */

public class InfoBean extends BaseBean {

    @SerializedName("info")
    private String info;
    @SerializedName("time")
    private String time;

    public String getInfo() {
        return info;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "InfoBean{" +
                "info='" + info + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
