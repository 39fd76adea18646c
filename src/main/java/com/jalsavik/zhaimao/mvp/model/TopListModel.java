/*
 * Fetches one page of news items of a given type and hands them to a Callback as NewsTopBean
 * objects. loadMoreDate posts the type and the page asynchronously and reports transport errors as
 * -1000. On a response it lets StatusUtils.status decide whether dataList is parsed.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.NewsTopBean;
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
 * 描述：热点列表
 */

public class TopListModel implements ITopListModel<List<NewsTopBean>> {
    private String url = MUrl.NEWS;

    @Override
    public void loadMoreDate(int type, int currentPage, final Callback<List<NewsTopBean>> callback) {

        // Both fields are always sent, zero included.
        OkHttpUtils.post().url(url).addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail(-1000,"error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is logged before the null-callback check.
                MLog.i("TAG",response);
                if (callback != null) {
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(response);
                        // Once the body is accepted, dataList is converted through a Gson
                        // TypeToken; a missing key throws JSONException.
                        if (StatusUtils.status(jsonObject, callback)) {
                            Object dataList = jsonObject.get("dataList");
                            List<NewsTopBean> house = Json2Beans.getJsonList(dataList.toString(),
                                    new TypeToken<List<NewsTopBean>>() {
                                    });
                            callback.onSuccess(house);
                        }
                    } catch (JSONException e) {
                        // A parse error is printed only, and the callback is not called.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
