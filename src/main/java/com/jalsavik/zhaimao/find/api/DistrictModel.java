/*
 * Runs a paged search as a form POST that always sends currentPage and cityId and adds keyword
 * only when it is non-empty. The built call goes to executeCall with the caller's Callback.
 */
package com.jalsavik.zhaimao.find.api;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;

/**
 *搜索
 */
public class DistrictModel extends ApiModel{

    /***
     * 搜索列表加载
     * @param currentPage
     * @param cityId
     * @param keyWord
     * @param callback
     */
    public void search(int currentPage, int cityId, String keyWord, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/search/v2"))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId));
        // TextUtils.isEmpty is true for both null and "", so either value leaves keyword out, and
        // the request then carries only currentPage and cityId.
        if(!TextUtils.isEmpty(keyWord))
            builder.addParams("keyword",keyWord);

        RequestCall call = builder.build();
        executeCall(call,callback);
    }
}
