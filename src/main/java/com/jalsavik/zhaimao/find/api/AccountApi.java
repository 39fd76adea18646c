package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class AccountApi extends ApiModel {
   /**
    * Sent as a GET with no form parameters; the path is appended to getBaseUrl()'s result.
    */
   public void  fetchAccountProfile(Callback callback){
        RequestCall requestCall = OkHttpUtils.get()
                .url(getBaseUrl().concat("/m/profile/account/v2"))
                .build();
        executeCall(requestCall,callback);
    }
}
