/*
 * Sends form-encoded POST requests through OkHttpUtils to paths under getServerUrl() and passes
 * each response to the caller's Callback, not to a return value. The class declares no fields of
 * its own.
 */
package com.jalsavik.zhaimao.pro.intention.m;

import android.content.Context;

import com.jalsavik.zhaimao.pro.b.impl.BaseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

public class IntentionModel extends BaseModel {
    public IntentionModel(Context context) {
        super(context);
    }

    /**
     * 筛选专家
     */
    public void filterExpert(int currentPage, int cityId,int districtId,int priceType,Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getServerUrl().concat("/m/expert/list/filter/qa/v2"));
        postFormBuilder.addParams("currentPage", String.valueOf(currentPage));
        postFormBuilder.addParams("cityId", String.valueOf(cityId));
        postFormBuilder.addParams("districtId", String.valueOf(districtId));
        // The response arrives asynchronously through the callback; this method returns before any
        // reply.
        postFormBuilder.build().execute(callback);
    }

    /**
     * 查询区域列表
     */
    public void districtList(int cityId,Callback callback) {
        // cityId goes as its decimal string, so 12 is sent as "12".
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getServerUrl().concat("/data/list/district"))
                .addParams("cityId",String.valueOf(cityId));
        postFormBuilder.build().execute(callback);
    }
}
