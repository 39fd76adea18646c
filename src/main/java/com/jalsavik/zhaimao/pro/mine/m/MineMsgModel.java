/*
 * Sends one form POST for a page of messages of a given type. The type and page number go as
 * string parameters, and handling of the response is left to the callback the caller supplies.
 */
package com.jalsavik.zhaimao.pro.mine.m;

import android.content.Context;

import com.jalsavik.zhaimao.pro.b.impl.BaseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 消息通知 model
 * <p/>
 */
public class MineMsgModel extends BaseModel {
    public MineMsgModel(Context context) {
        super(context);
    }

    /**
     * 获取消息
     *
     * @param type        消息类型
     * @param currentPage 页码
     * @param callback
     */
    public void getPersonMsg(int type, int currentPage, Callback callback) {
        OkHttpUtils
                .post()
                .url(getServerUrl().concat("/m/profile/msg/list/v2"))
                .addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .build()
                .execute(callback);
    }


}
