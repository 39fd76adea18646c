package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class FundApi extends ApiModel {

    public void loadGiveFriend(String phone, int phoneType, final Callback callback) {
        RequestCall call = OkHttpUtils.get().url(getToken().concat("/m/profile/fund/givefriend/v2"))
                .build();
        executeCall(call, callback);
    }
}
