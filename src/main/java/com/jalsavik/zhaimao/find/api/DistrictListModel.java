/*
 * Fetches the districts of one city with a single form POST carrying cityId. The call goes to
 * ApiModel.executeCall, which leaves parsing of the response to the caller's Callback.
 */
package com.jalsavik.zhaimao.find.api;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;

/**
 * 区县列表
 */
public class DistrictListModel extends ApiModel {

    /***
     * 按城市获取区县列表
     *
     * @param cityId
     * @param callback
     */
    public void getDistrictList(int cityId, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/data/list/district"))
                .addParams("cityId", String.valueOf(cityId));
        RequestCall call = builder.build();
        // cityId is sent even when it is 0.
        executeCall(call, callback);
    }

}
