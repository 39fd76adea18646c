/*
 * Pages the houses listed under one community, filtered by type, price band and bedroom count, and
 * returns each page as HouseListBean objects. The request is an asynchronous form POST. The
 * Callback gets onFail(-1000, ...) on network errors, and the parsed dataList once
 * StatusUtils.status accepts the body.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.HouseListBean;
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
 * Describe: 小区更多房源
 */
public class CommunityMoreHouseModel implements ICommunityMoreHouseModel<List<HouseListBean>> {

    /**
     * Endpoint taken from MUrl, shared by every call.
     */
    private String url = MUrl.COMMUNITY_HOUSE_LIFE;

    @Override
    public void loadMoreData(int id, int type, int currentPage, int priceType, int bedroom, final Callback<List<HouseListBean>> callback) {
        // All five parameters are always sent, including zero values such as priceType 0.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("id", String.valueOf(id))
                .addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("priceType", String.valueOf(priceType))
                .addParams("bedroom", String.valueOf(bedroom))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logged before the callback check, so the output appears even with a null
                        // callback.
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // Parsing is gated on StatusUtils.status returning true.
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    // The TypeToken subclass preserves List<HouseListBean> so the
                                    // elements are built as beans rather than generic maps.
                                    List<HouseListBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<HouseListBean>>() {
                                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                // Invalid JSON or a missing dataList is printed and swallowed; the
                                // callback is not notified.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
