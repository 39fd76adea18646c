/*
 * Posts an application form to MUrl.APPLY_PROXY and reports the server's msg field through the
 * given Callback. name and mobile are always sent; community and district are sent only when
 * non-empty, and price only when non-zero, so a price of 0 looks the same as no price. Network
 * failures reach onFail with code -1000. A reply counts as success only when StatusUtils.status
 * accepts it, and then onSuccess gets msg as text.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyProxyModel implements IApplyProxyModel<String> {
    private String url = MUrl.APPLY_PROXY;

    @Override
    public void submit(String name, String mobile, int price, String community, String district, final Callback<String> callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.addParams("name", name);
        builder.addParams("mobile", mobile);
        if (!TextUtils.isEmpty(community))
            builder.addParams("community", community);
        if (!TextUtils.isEmpty(district))
            builder.addParams("district", district);
        if (price != 0)
            builder.addParams("price", String.valueOf(price));
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null)
                    callback.onFail(-1000, "error network");
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.i("TAG", response);
                // With a null callback the response is still logged but otherwise ignored.
                if (callback != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (StatusUtils.status(object, callback)) {
                            Object msg = object.get("msg");
                            // toString lets msg be a string, a number or any other JSON value.
                            callback.onSuccess(msg.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
