/*
 * Requests one house's index data by id and leaves parsing to the caller's callback.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class HouseIndexApi extends ApiModel {
    public void loadHouseIndex(int houseId, Callback callback) {
        // Posts the house id as "id" and runs the call through the inherited executeCall.
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/house/index/v2"))
                .addParams("id", String.valueOf(houseId))
                .build();
        executeCall(call, callback);
    }
}
