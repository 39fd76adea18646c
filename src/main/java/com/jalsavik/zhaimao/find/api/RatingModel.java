/*
 * Posts an order payment and reduces the JSON reply to one String for the LoginListener, chosen by
 * the payment platform type. Transport errors and JSON errors both reach onFailure with code
 * -1000. A reply that fails ResponseUtils.checkResponse stops before onSuccess.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingModel extends ApiModel {

    public void payOrder(int orderId, float amount, int type, LoginListener<String> listener) {
        // The float amount goes through String.valueOf, so 12.5f is sent as "12.5" and 100f as
        // "100.0".
        RequestCall requestCall = OkHttpUtils.post().url(getBaseUrl().concat("/m/order/payment/v2"))
                .addParams("id", String.valueOf(orderId))
                .addParams("amount", String.valueOf(amount))
                .addParams("paymentPlatform", String.valueOf(type)).build();
        requestCall.execute(new JsonLoginRetryCallback(requestCall, new StringCallback() {
            @Override
            public void onResponse(String response, int i) {
                Logger.debug("TAG", response);
                if (listener == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!ResponseUtils.checkResponse(jsonObject, listener)) {
                        return;
                    }
                    // Any type other than 1, 2 or 3 leaves info as "", so onSuccess then receives
                    // an empty string.
                    String info="";
                    // Types 2 and 3 read data.orderString; type 1 sends the whole data value as
                    // text, whether it is an object or a plain value.
                    switch (type){
                        case 2:
                            info=jsonObject.getJSONObject("data").get("orderString").toString();
                            break;
                        case 3:
                            info=jsonObject.getJSONObject("data").get("orderString").toString();
                            break;
                        case 1:
                            info=jsonObject.get("data").toString();
                            break;
                    }
                    listener.onSuccess(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) listener.onFailure(-1000, e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (listener != null) listener.onFailure(-1000, e.getMessage());
            }
        }));
    }
}
