/*
 * Posts two order forms, one loading details by id and one cancelling with reason tags, and passes
 * each raw OkHttp reply to the caller's callback without parsing it.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.pro.b.impl.BaseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

public class OrderDetailsModel extends BaseModel{

    public OrderDetailsModel(Context context) {
        super(context);
    }
    private String url= MUrl.URL_ORDER_DETAILS;
    private String url1=MUrl.URL_ORDER_PAY_CANCEL;
    public void loadDate(int id, Callback callback){
        OkHttpUtils.post()
                .url(url)
                .addParams("id",String.valueOf(id))
                .build().execute(callback);

    }
    public void cancelPay(int id,String reasonTags,String reason,Callback callback){
        PostFormBuilder builder=OkHttpUtils.post()
                .url(url1)
                .addParams("id",String.valueOf(id))
                .addParams("reasonTags",reasonTags);
        // TextUtils.isEmpty is true for both null and "", so an empty reason leaves the field out
        // of the form, while reasonTags is always sent.
        if(!TextUtils.isEmpty(reason)) {
            builder.addParams("reason", reason);
        }
        builder.build()
                .execute(callback);
    }
}
