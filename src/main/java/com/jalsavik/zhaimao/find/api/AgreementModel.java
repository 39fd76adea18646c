package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class AgreementModel extends ApiModel {

    /**
     * Both ints are sent as decimal form strings, with the path appended to getBaseUrl()'s result.
     * The callback goes to executeCall unchanged.
     */
    public void fetchAdvertisements(int cityId, int appType, Callback callback) {
        RequestCall requestCall = OkHttpUtils.post()
                .url(getBaseUrl().concat("/data/list/advertisement"))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("appType", String.valueOf(appType))
                .build();
        executeCall(requestCall, callback);
    }

}
