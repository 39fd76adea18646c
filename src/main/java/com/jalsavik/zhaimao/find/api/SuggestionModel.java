/*
 * Submits feedback text as a single info field in a form POST and passes the call to executeCall
 * with the caller's Callback; info is sent as given, with no empty check.
 */
package com.jalsavik.zhaimao.find.api;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;

/**
 *意见建议反馈
 */
public class SuggestionModel extends ApiModel{

    /***
     * 提交反馈内容
     * @param info
     */
    public void submitSuggestion(String info, Callback callback) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/suggestion"))
                .addParams("info",info);
        executeCall(builder.build(),callback);
    }
}
