package com.jalsavik.zhaimao.find.api;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;

/**
 * 小区名称搜索 列表
 */

public class DataRequest extends ApiModel {

    /***
     * 按关键字搜索小区名称，type为0时不提交
     *
     * @param cityId
     * @param cityType
     * @param keyword
     * @param callback
     */
    public void searchCommunityName(int cityId, int cityType, String keyword, Callback callback) {
        // keyword is always sent, even when empty, and only type is optional.
        PostFormBuilder builder = OkHttpUtils.post();
        //get base
        builder.url(getBaseUrl().concat("/data/list/communityname"))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("keyword", keyword);
        if (cityType != 0)
            builder.addParams("type", String.valueOf(cityType));

        RequestCall call = builder.build();
        executeCall(call, callback);
    }
}
