/*
 * Loads a page of communities of a given type as a form POST. It adds cityId only when non-zero
 * and keyword only when non-empty, and hands the call to executeCall with the caller's Callback.
 */
package com.jalsavik.zhaimao.find.api;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;

/**
 * 小区列表
 */
public class SearchModel extends ApiModel {

    public void getCommunityList(int communityType, int currentPage, int cityId, String keyword, Callback callback) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/community/list/v2"))
                .addParams("type", String.valueOf(communityType));

        if (cityId != 0)
            builder.addParams("cityId", String.valueOf(cityId));

        if (!TextUtils.isEmpty(keyword))
            builder.addParams("keyword", keyword);

        // currentPage is appended at build time and is always sent, even when it is 0.
        RequestCall call = builder.addParams("currentPage", String.valueOf(currentPage)).build();

        executeCall(call, callback);
    }
}
