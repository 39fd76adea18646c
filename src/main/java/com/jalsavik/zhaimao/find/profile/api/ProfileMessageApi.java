package com.jalsavik.zhaimao.find.profile.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class ProfileMessageApi extends ApiModel {

    public void requestMessageList(int type, int currentPage, Callback callback) {
        // The v2 message list path is appended to whatever getBaseUrl() returns; type and
        // currentPage are sent as string form params.
        String url = getBaseUrl().concat("/m/profile/msg/list/v2");
        RequestCall request = OkHttpUtils.post()
                .url(url)
                .addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .build();
        executeCall(request, callback);
    }
}
