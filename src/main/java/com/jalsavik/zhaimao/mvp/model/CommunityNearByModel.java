/*
 * Fetches a page of communities near a point and returns them as CommunityNewListBean objects.
 * Unlike the fixed-parameter models, it builds the form step by step so that optional filters can
 * be left out: type is skipped when 0, and coordinates are skipped unless both are given. Results
 * then follow the usual path of asynchronous POST, StatusUtils.status check, and dataList parsing
 * into the Callback.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 小区附近列表
 */

public class CommunityNearByModel implements ICommunityNearByModel {

    private String TAG = "ExpertNearbyListModel.class";

    //小区附近列表
    private String url = MUrl.URL_COMMUNITY_NEARBY_LIST;

    /**
     * 小区附近列表；type 为 0 或经纬度为空时不传对应参数
     */
    @Override
    public void setCommunityNearByList(int type, int currentPage, int cityId, String latitude, String longitude, final Callback<List<CommunityNewListBean>> callback) {
        PostFormBuilder builder = OkHttpUtils
                .post();
        builder.url(url);
        // A type of 0 is not sent at all, so the request then has no type field.
        if (type != 0) {
            builder.addParams("type", String.valueOf(type));
        }
        builder.addParams("currentPage", String.valueOf(currentPage));
        builder.addParams("cityId", String.valueOf(cityId));
        // Coordinates are sent only as a pair. TextUtils.isEmpty is true for null or "", so
        // latitude "31.2" with a null longitude sends neither.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // Coordinates arrive as strings and are posted exactly as given, unlike
            // CommunityFragModel, which formats doubles.
            builder.addParams("latitude", latitude);
            builder.addParams("longitude", longitude);
        }
        builder.build()
                .execute(new StringCallback() {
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
                                JSONObject object = new JSONObject(response);
                                // Only a true result from StatusUtils.status leads to dataList
                                // being parsed.
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    List<CommunityNewListBean> list = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<CommunityNewListBean>>() {
                                            });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                // Parse failures are printed, and the callback receives no answer.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
