/*
 * Posts a form to the home index endpoint for one city. Coordinates are added only when latitude
 * and longitude are both non-empty; otherwise the server gets just the city id. The response goes
 * to the supplied callback.
 */
package com.jalsavik.zhaimao.find.module.home.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 首页请求
 */
public class HomeIndexRequest extends ApiModel {

    public void requestIndex(int cityId, String latitude, String longitude, Callback callback) {
        PostFormBuilder params = OkHttpUtils.post().url(getBaseUrl().concat("/m/index/v3")).addParams("cityId", String.valueOf(cityId));
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            params.addParams("latitude", latitude).addParams("longitude", longitude);
        }
        executeCall(params.build(), callback);
    }

}
