/*
 * Asks the server for the payment data of an order and returns it to the callback as a string. The
 * order id and payment platform are posted together. Where that string comes from in the reply
 * depends on the platform, and it is read only after StatusUtils.status accepts the response.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModel {
    private String url = MUrl.URL_ORDER_PAY;
    /**
     * paymentPlatform is final because the anonymous callback reads it later to decide how to pull
     * the string out of the reply.
     */
    public void pay(int orderId, final int paymentPlatform, final Callback<String> callback){
        OkHttpUtils.post()
                .url(url)
                .addParams("id",String.valueOf(orderId))
                .addParams("paymentPlatform",String.valueOf(paymentPlatform))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(callback!=null){
                            callback.onFail(-1000,"error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.i("TAG", response);
                        if(callback!=null){
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    // s starts empty, so a platform other than 1, 2 or 3 still
                                    // reaches onSuccess, with "" as the value.
                                    String s = "";
                                    switch (paymentPlatform) {
                                        case 1:
                                            // For platform 1, the whole "data" value is turned
                                            // into text. An object arrives as its JSON string.
                                            Object data = jsonObject.get("data");
                                             s = data.toString();
                                            break;
                                        case 2:
                                        case 3:
                                            // Platforms 2 and 3 share one layout: "data" must be
                                            // an object holding "orderString". A missing key
                                            // throws JSONException and no callback is made.
                                            JSONObject data2=jsonObject.getJSONObject("data");
                                            s= data2.get("orderString").toString();
                                            break;
                                    }
                                    callback.onSuccess(s);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }
}
