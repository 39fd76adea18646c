/*
 * Posts a new entrust record built from separate fields and reports the server's reply through a
 * raw Callback. addEntrust assembles the form and sends it asynchronously. The StringCallback maps
 * a transport error to onFail(-1000), or passes the raw body to onSuccess when StatusUtils accepts
 * the parsed JSON.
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

public class EntrustAddModel implements IEntrustAddModel {

    private String url = MUrl.URL_ENTRUSR_ADD;

    @Override
    public void addEntrust(int type, String mobile, String name, int communityId, String district, String community, float area, int price, String address, final Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        // type is always sent; every other field is optional and is added only when it holds a
        // value.
        postFormBuilder.url(url)
                .addParams("type", String.valueOf(type));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves mobile out; the same
        // holds for name, district, community and address below.
        if (!TextUtils.isEmpty(mobile)) {
            postFormBuilder.addParams("mobile", mobile);
        }

        if (!TextUtils.isEmpty(name)) {
            postFormBuilder.addParams("name", name);
        }

        // For the numeric fields zero means unset: communityId 0, area 0 or price 0 omits the
        // matching param.
        if (communityId != 0) {
            postFormBuilder.addParams("communityId", String.valueOf(communityId));
        }

        if (area != 0) {
            // The server field is named acreage; String.valueOf on the float gives, for example,
            // 85.5f as "85.5" and 90f as "90.0".
            postFormBuilder.addParams("acreage", String.valueOf(area));
        }

        if (price != 0) {
            postFormBuilder.addParams("price", String.valueOf(price));
        }

        if (!TextUtils.isEmpty(district)) {
            postFormBuilder.addParams("district", district);
        }

        if (!TextUtils.isEmpty(community)){
            postFormBuilder.addParams("community", community);
        }

        if (!TextUtils.isEmpty(address)){
            // The address argument is sent under the form name houseNumber.
            postFormBuilder.addParams("houseNumber", address);
        }

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail(-1000, "error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is logged before the null-callback check, so it is logged even when no
                // callback was given.
                MLog.i("TAG", response);

                if (callback != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a reply that StatusUtils.status accepts reaches onSuccess, as the
                        // raw string; an unparsable body is only printed.
                        if (StatusUtils.status(jsonObject,callback)) {
                            callback.onSuccess(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
