/*
 * Performs a combined search that returns communities, experts and houses in a single map. search
 * posts the page, the city and an optional keyword asynchronously. The response handler checks
 * status through StatusUtils, then parses each list section into its bean type. Each list is
 * stored under a key equal to its JSON field name. Callers read the map by those names and cast
 * the Object values back to their list types.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchModel implements ISearchModel<Map<String, Object>> {
    private String url = MUrl.SEARCH;

    @Override
    public void search(int currentPage, int cityId, String keyword, final Callback<Map<String, Object>> callback) {

        // currentPage and cityId go out even when zero; the keyword goes out only when non-empty.
        PostFormBuilder builder = OkHttpUtils.post().url(url).addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId));
        if (!TextUtils.isEmpty(keyword)) {
            builder.addParams("keyword", keyword);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail(-1000,"error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.i("TAG",response);
                if (callback != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        if (StatusUtils.status(jsonObject, callback)) {
                            // Map keys mirror the JSON fields: communityList, expertList and
                            // houseList.
                            Map<String, Object> map = new HashMap<String, Object>();

                            //社区列表
                            if (jsonObject.has("communityList")) {
                                // communityList is optional, so its key is absent from the map
                                // when the response lacks it.
                                Object communityList = jsonObject.get("communityList");
                                List<CommunityNewListBean> communityBeans = Json2Beans
                                        .getJsonList(communityList.toString(), new TypeToken<List<CommunityNewListBean>>() {
                                        });
                                map.put("communityList", communityBeans);
                            }

                            //专家列表
                            Object expertList = jsonObject.get("expertList");
                            // expertList and houseList are read with get, so if either is missing,
                            // JSONException skips the rest and onSuccess is never reached, even
                            // when communityList parsed.
                            List<ExpertListBean> expertBeans = Json2Beans.getJsonList(expertList.toString(),
                                    new TypeToken<List<ExpertListBean>>() {
                                    });
                            map.put("expertList", expertBeans);

                            //房源列表
                            Object houseList = jsonObject.get("houseList");
                            List<HouseListBean> houseListBeen = Json2Beans.getJsonList(houseList.toString(),
                                    new TypeToken<List<HouseListBean>>() {
                                    });
                            map.put("houseList", houseListBeen);

                            // The map is delivered only after both required sections have parsed.
                            callback.onSuccess(map);
                        }
                    } catch (JSONException e) {
                        // Failures are printed; the callback hears nothing.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
