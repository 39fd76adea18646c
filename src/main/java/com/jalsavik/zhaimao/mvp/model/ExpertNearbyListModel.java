/*
 * Loads a page of experts near a location and returns them, with an optional friendship list, in a
 * HashMap. getExpertData assembles the form with zero and empty values left out, then posts it
 * asynchronously. The response handler checks status with StatusUtils, fills the map from the JSON
 * and calls onSuccess. The class implements no interface, so callers use it directly.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.bean.ExpertFriendListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertNearbyListModel {

    private String url = MUrl.URL_EXPERT_NEARBY_LIST;
    /**
     * Log tag passed to MLog when the raw response is logged.
     */
    private String TAG = "ExpertListModel.class";

    public void getExpertData(int type, int tagType, int currentPage, int cityId, String lat, String lng, final Callback<HashMap<String, Object>> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        // A type of 0 or a tagType of 0 means no filter, so that field is left out of the form.
        if(type != 0){
            postFormBuilder.addParams("type", String.valueOf(type));
        }
        if(tagType != 0){
            postFormBuilder.addParams("tagType", String.valueOf(tagType));
        }

        // currentPage and cityId are always sent, even when cityId is 0.
        postFormBuilder.addParams("currentPage", String.valueOf(currentPage));
        postFormBuilder.addParams("cityId", String.valueOf(cityId));
        // Coordinates go out only as a pair: if either lat or lng is null or empty, neither is
        // added.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            postFormBuilder.addParams("latitude", lat);
            postFormBuilder.addParams("longitude", lng);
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
                if (callback != null) {
                    MLog.i(TAG, response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (StatusUtils.status(jsonObject, callback)) {
                            // The map has two keys. expertFriendListBeen holds a
                            // List<ExpertFriendListBean> and appears only when the reply has
                            // friendshipList. expertListBeen holds a List<ExpertListBean> and is
                            // always present on success. Callers read the values by these exact
                            // names and must cast them.
                            HashMap<String, Object> dataMap = new HashMap<String, Object>();
                            if (jsonObject.has("friendshipList")) {
                                Object friendshipList = jsonObject.get("friendshipList");
                                List<ExpertFriendListBean> expertFriendListBeen = Json2Beans.getJsonList(friendshipList.toString(),
                                        new TypeToken<List<ExpertFriendListBean>>() {
                                        });
                                dataMap.put("expertFriendListBeen", expertFriendListBeen);
                            }

                            // dataList is not guarded with has the way friendshipList is; if it is
                            // absent, get throws JSONException, which is printed, and the callback
                            // gets no call.
                            Object communityList = jsonObject.get("dataList");
                            List<ExpertListBean> expertListBeen = Json2Beans.getJsonList(communityList.toString(),
                                    new TypeToken<List<ExpertListBean>>() {
                                    });

                            dataMap.put("expertListBeen", expertListBeen);
                            callback.onSuccess(dataMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
