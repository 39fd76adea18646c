/*
 * Loads paged community listings for two catalogues, older and newer communities. The two methods
 * are identical apart from the endpoint and the bean type they produce. Both post the same six
 * filter fields, wait asynchronously, and hand the dataList array to the Callback once
 * StatusUtils.status approves the response; transport errors become onFail(-1000, ...).
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.CommunityOldListBean;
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

public class CommunityListModel implements ICommunityListModel {

    /**
     * Log tag for both methods' raw response output.
     */
    private String TAG = "CommunityListModel.class";

    //老小区列表
    private String url = MUrl.URL_COMMUNITY_OLD_LIST;

    //新小区列表
    private String url1 = MUrl.URL_COMMUNITY_NEW_LIST;

    /**
     * 老小区列表
     */
    @Override
    public void setCommunityOldList(int currentPage, int cityId, int districtId, int areaId, int priceType, int bedroom, final Callback<List<CommunityOldListBean>> callback) {
        // All six filters are always sent as decimal strings, so a priceType of 0 is posted as "0"
        // rather than left out. The nearby-list model, by contrast, drops type 0.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("districtId", String.valueOf(districtId))
                .addParams("areaId", String.valueOf(areaId))
                .addParams("priceType", String.valueOf(priceType))
                .addParams("bedroom", String.valueOf(bedroom))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            // Any transport failure maps to the fixed code -1000; the exception
                            // detail is dropped.
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            MLog.i(TAG, response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Parsing happens only on a true result from StatusUtils.status;
                                // on false, this handler does nothing further itself.
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    // dataList is turned back into a JSON string so that
                                    // Json2Beans can parse it as a list of CommunityOldListBean.
                                    List<CommunityOldListBean> list = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<CommunityOldListBean>>() {
                                            });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                // Parse errors are printed and swallowed, leaving the callback
                                // without an answer.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 新小区列表
     */
    @Override
    public void setCommunityNewList(int currentPage, int cityId, int districtId, int areaId, int priceType, int bedroom, final Callback<List<CommunityNewListBean>> callback) {
        // Same six filters as the old list, sent to the new-list endpoint.
        OkHttpUtils
                .post()
                .url(url1)
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("districtId", String.valueOf(districtId))
                .addParams("areaId", String.valueOf(areaId))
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
                        if (callback != null) {
                            MLog.i(TAG, response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    // Parsed as CommunityNewListBean, the same bean type the
                                    // nearby-list model produces.
                                    List<CommunityNewListBean> list = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<CommunityNewListBean>>() {
                                            });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                // As in the old-list handler, a parse failure is printed and no
                                // callback method runs.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
