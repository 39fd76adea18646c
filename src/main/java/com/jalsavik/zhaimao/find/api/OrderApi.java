/*
 * Wraps two order endpoints as form POSTs built on getBaseUrl(): one fetches an order's detail by
 * id and one cancels an order with reason tags and optional text. Both pass the caller's Callback
 * to executeCall.
 */
package com.jalsavik.zhaimao.find.api;

import android.text.TextUtils;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class OrderApi extends ApiModel {

    public void fetchOrderDetail(int id,Callback callback){
        RequestCall requestCall = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/order/index/v2"))
                .addParams("id",String.valueOf(id))
                .build();
        executeCall(requestCall,callback);
    }

    public void cancelOrder(int id,String reasonTags,String reason,Callback callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/order/cancel/v2"))
                .addParams("id", String.valueOf(id))
                .addParams("reasonTags", reasonTags);
        // The reason field is added only when non-empty, and TextUtils.isEmpty treats null and ""
        // alike, so either one omits the field; reasonTags is always sent.
        if (!TextUtils.isEmpty(reason)){
            postFormBuilder.addParams("reason",reason);
        }
        executeCall(postFormBuilder.build(),callback);
    }
}
