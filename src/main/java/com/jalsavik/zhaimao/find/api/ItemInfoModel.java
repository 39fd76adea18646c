/*
 * Requests the tracking details of one order by posting its orderId and passing the built call
 * straight to executeCall with the caller's Callback.
 */
package com.jalsavik.zhaimao.find.api;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;

public class ItemInfoModel extends ApiModel {

    public void getOrderTrackDetail(int orderId, Callback callback) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/order/track/detail/info/v2"))
                .addParams("orderId",String.valueOf(orderId));
        executeCall(builder.build(),callback);
    }
}
