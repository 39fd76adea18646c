/*
 * Loads paged browsing-history lists of three kinds, communities, experts and houses, each from
 * its own endpoint with the same id and currentPage form fields. The three methods share one
 * handler shape: a null callback skips all work including logging, StatusUtils.status gates
 * parsing, and dataList becomes a typed bean list passed to onSuccess. The callback parameter is
 * the raw Callback type, so the element type the caller receives is fixed only by which method was
 * called.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.ExpertListBean;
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

public class HistoryModel implements IHistoryModel {

    /**
     * Log tag for response bodies, which are logged only when a callback is present.
     */
    private String TAG = "HistoryModel.class";

    /**
     * url1, url2 and url3 pair with setHistoryCommunity, setHistoryExpert and setHistoryHouse in
     * that order.
     */
    private String url1 = MUrl.URL_HISTORY_COMMUNITY_LIST;
    private String url2 = MUrl.URL_HISTORY_EXPERT_LIST;
    private String url3 = MUrl.URL_HISTORY_HOUSE_LIST;

    @Override
    public void setHistoryCommunity(int id, int currentPage, final Callback callback) {
        // Posting is asynchronous; e.g. id 12 and currentPage 1 are sent as the strings "12" and
        // "1".
        OkHttpUtils.post().url(url1)
                .addParams("id", String.valueOf(id))
                .addParams("currentPage", String.valueOf(currentPage))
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
                        // With no callback the response is dropped unread, not even logged.
                        if (callback != null) {
                            MLog.i(TAG, response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // StatusUtils.status receives the raw callback, and parsing
                                // continues only when it returns true.
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    // CommunityNewListBean items are built through a TypeToken so
                                    // the generic type survives erasure; the raw callback accepts
                                    // the list unchecked.
                                    List<CommunityNewListBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<CommunityNewListBean>>() {
                                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing dataList key lands here; the
                                // exception is printed and the callback gets no result.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void setHistoryExpert(int id, int currentPage, final Callback callback) {
        OkHttpUtils.post().url(url2)
                .addParams("id", String.valueOf(id))
                .addParams("currentPage", String.valueOf(currentPage))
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
                        if (callback != null) {
                            MLog.i(TAG, response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    // Same steps as the community branch, yielding ExpertListBean
                                    // items from url2's dataList.
                                    List<ExpertListBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<ExpertListBean>>() {
                                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void setHistoryHouse(int id, int currentPage, final Callback callback) {
        OkHttpUtils.post().url(url3)
                .addParams("id", String.valueOf(id))
                .addParams("currentPage", String.valueOf(currentPage))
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
                        if (callback != null) {
                            MLog.i(TAG, response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    // Same steps again, yielding HouseListBean items from url3's
                                    // dataList.
                                    List<HouseListBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<HouseListBean>>() {
                                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
