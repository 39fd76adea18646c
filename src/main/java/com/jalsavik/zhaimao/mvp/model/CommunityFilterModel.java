/*
 * Serves two queries for community filtering. loadMoreData posts the page number, city, district,
 * area, price type and bedroom filters to one of two filter endpoints, then parses dataList into
 * CommunityBean items. getArea posts a districtId to MUrl.AREA and parses its dataList into
 * DistrictBean items. Both pass the JSON reply through StatusUtils.status before calling
 * onSuccess.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.DistrictBean;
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

public class CommunityFilterModel implements ICommunityFilterModel<List<CommunityBean>> {
    /**
     * Endpoint used when loadMoreData's type is 1.
     */
    private String url = MUrl.COMMUNITY_FILTER_1;
    /**
     * Endpoint used for every other type value.
     */
    private String url1 = MUrl.COMMUNITY_FILTER_2;
    /**
     * Endpoint queried by getArea.
     */
    private String url2 = MUrl.AREA;

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, int districtId, int areaId, int priceType, int bedroom, final Callback<List<CommunityBean>> callback) {
        PostFormBuilder builder = OkHttpUtils.post();
        // Only type 1 selects url; for example 0, 2 or -1 all go to url1.
        if (type == 1)
            builder.url(url);
        else
            builder.url(url1);
        // All six values are always sent as decimal strings, zero included, so the server receives
        // "0" rather than a missing parameter.
        builder.addParams("currentPage", String.valueOf(currentPage)).addParams("cityId", String.valueOf(cityId))
                .addParams("districtId", String.valueOf(districtId)).addParams("areaId", String.valueOf(areaId))
                .addParams("priceType", String.valueOf(priceType)).addParams("bedroom", String.valueOf(bedroom)).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors reach the callback as code -1000 only when it is
                        // non-null.
                        if (callback != null)
                            callback.onFail(-1000, "error network");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.i("TAG", response);
                        if (callback != null) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response);
                                // Only a reply accepted by StatusUtils.status is parsed; a missing
                                // dataList key throws JSONException and ends in the catch.
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    List<CommunityBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<CommunityBean>>() {
                    
                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                // Parse errors are only printed, so the callback is not called.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void getArea(int id, final Callback<List<DistrictBean>> callback) {
        OkHttpUtils.post().url(url2).addParams("districtId", String.valueOf(id)).build().execute(new StringCallback() {

            // onError is empty, so a failed area request calls neither onSuccess nor onFail.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // callback is used here without a null check, so callers must pass one.
                try {
                    JSONObject object = new JSONObject(response);
                    if (StatusUtils.status(object, callback)) {
                        // The area list comes from the dataList key and is parsed into
                        // DistrictBean objects.
                        List<DistrictBean> areaList = Json2Beans.getJsonList(object.get("dataList").toString(), new TypeToken<List<DistrictBean>>() {
            
            });
                        callback.onSuccess(areaList);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed and no callback runs.
                    e.printStackTrace();
                }
            }
        });
    }
}
