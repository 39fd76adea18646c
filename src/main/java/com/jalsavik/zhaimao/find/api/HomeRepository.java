/*
 * Fetches data for one city id as a form POST to a path on getBaseUrl(); the reply goes to the
 * caller's Callback through executeCall.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class HomeRepository extends ApiModel {

    public void fetchCityData(int cityId, Callback callback) {
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/data/citydata/v3"))
                .addParams("cityId", String.valueOf(cityId)).build();
        executeCall(call,callback);
    }
}
