/*
 * Reports this device's push registration id to the backend. It posts the id with appType 4 to the
 * device-update endpoint under the base URL, and executeCall runs the request with an
 * EmptyCallback.
 */
package com.jalsavik.zhaimao.find.push2;

import com.jalsavik.zhaimao.common.push.PushHelper;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.callback.EmptyCallback;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class DeviceTokenUploader extends ApiModel {

    public void updateDeviceToken() {
        RequestCall request = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/push/device/update/v2"))
                .addParams("appType", String.valueOf(4))
                .addParams("deviceToken", PushHelper.getRegistrationId(MyApplication.getInstance().getApplication()))
                .build();

        executeCall(request, new EmptyCallback());
    }
}
