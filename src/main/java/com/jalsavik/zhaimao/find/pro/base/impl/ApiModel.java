/*
 * Base for network models: gives the base URL from the shared AppConfig and runs requests through
 * a LoginRetryCallback wrapper.
 */
package com.jalsavik.zhaimao.find.pro.base.impl;

import com.jalsavik.zhaimao.find.callback.LoginRetryCallback;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public abstract class ApiModel {

    public String getBaseUrl() {
        return AppConfig.getInstance().getBaseUrl();
    }


    public void executeCall(RequestCall call, Callback callback) {
        // The wrapper gets the request itself as well as the caller's callback.
        call.execute(new LoginRetryCallback(call, callback));
    }
}
