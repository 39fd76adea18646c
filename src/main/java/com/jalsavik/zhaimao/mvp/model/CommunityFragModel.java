/*
 * Fetches one page of nearby communities by posting type, page, city and coordinates as form
 * fields, then turns the response's dataList array into CommunityBean objects. The call is
 * asynchronous: loadMoreData returns at once and reports through the supplied Callback. Network
 * errors arrive as onFail(-1000, ...), and onSuccess is reached only after StatusUtils.status
 * accepts the parsed JSON.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区-附近小区Title
 */
public class CommunityFragModel implements ICommunityFragModel<List<CommunityBean>> {

    /**
     * Endpoint read from MUrl when the model is built; every call of loadMoreData posts to it.
     */
    private String url = MUrl.NEARBY_COMMUNITY;

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, double latitude, double longitude, final Callback<List<CommunityBean>> callback) {
        // Doubles go through String.valueOf, so a latitude of 31.23 is posted as "31.23", while
        // very small magnitudes such as 0.0001 become "1.0E-4".
        OkHttpUtils
                .post()
                .url(url)
                .addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("latitude", String.valueOf(latitude))
                .addParams("longitude", String.valueOf(longitude))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            // Every transport failure collapses to code -1000 with a fixed
                            // message; the exception itself is not passed on.
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            MLog.i("TAG", response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // The list is parsed and delivered only when StatusUtils.status
                                // returns true for this object.
                                if (StatusUtils.status(object, callback)) {
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<CommunityBean> type at runtime, which erasure would
                                    // otherwise drop.
                                    List<CommunityBean> list = Json2Beans.getJsonList(object.get("dataList").toString(), new TypeToken<List<CommunityBean>>() {
                                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks dataList, ends here: the
                                // stack trace is printed and the callback hears neither success
                                // nor failure.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
