/*
 * Searches experts either by keyword or by position and returns the followed experts and the found
 * experts together in one map. search picks one of two endpoints, depending on whether a keyword
 * is present, then adds the shared type, page and city fields and posts asynchronously. The
 * response handler checks status with StatusUtils. It parses an optional friendshipList and a
 * required dataList into ExpertBean lists and stores them under fixed keys, which callers must
 * read by the same names.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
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

public class SearchExpertModel implements ISearchExpertModel<Map<String, Object>> {
    /**
     * Endpoint used when a keyword is given.
     */
    private String url = MUrl.SEARCH_EXPERT;
    /**
     * Endpoint used for the location search when the keyword is empty.
     */
    private String url_ = MUrl.SEARCH_EXPERT_;

    @Override
    public void search(int type, int currentPage, int cityId, double latitude, double longitude, int radius, final String keyword, final Callback<Map<String, Object>> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // A non-empty keyword replaces the location fields entirely: latitude, longitude and
        // radius are not sent, and the keyword endpoint is used.
        if (!TextUtils.isEmpty(keyword)) {
            postFormBuilder
                    .url(url)
                    .addParams("keyword", keyword);
        } else {
            // Without a keyword the coordinates are sent as decimal text, e.g. 30.5 becomes
            // "30.5", with radius sent as given.
            postFormBuilder
                    .url(url_)
                    .addParams("latitude", String.valueOf(latitude))
                    .addParams("longitude", String.valueOf(longitude))
                    .addParams("radius", String.valueOf(radius));
        }
        // type, currentPage and cityId are sent even when zero, whichever endpoint was chosen.
        postFormBuilder
                .addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId));

        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.log("TAG", response);
                        if (callback != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    // On success the map always holds expertBeans, but holds
                                    // fBeans only when the response had friendshipList, so callers
                                    // must handle a missing fBeans.
                                    Map<String, Object> map = new HashMap<String, Object>();

                                    //关注的动账号列表
                                    if (jsonObject.has("friendshipList")) {
                                        Object friendshipList = jsonObject.get("friendshipList");
                                        List<ExpertBean> fBeans = Json2Beans.getJsonList(friendshipList.toString(),
                                                new TypeToken<List<ExpertBean>>() {
                                                });
                                        map.put("fBeans", fBeans);
                                    }
                                    // dataList is mandatory: unlike friendshipList it is not
                                    // guarded by has, so if it is absent get throws and onSuccess
                                    // is skipped.
                                    Object dataList = jsonObject.get("dataList");
                                    List<ExpertBean> expertBeans = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<ExpertBean>>() {
                                            });
                                    map.put("expertBeans", expertBeans);
                                    callback.onSuccess(map);
                                }
                            } catch (JSONException e) {
                                // Parse failures are printed only; the callback is not notified.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
