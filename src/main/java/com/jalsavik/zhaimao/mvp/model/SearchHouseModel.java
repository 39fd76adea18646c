/*
 * Runs a paged house-listing search and delivers the parsed HouseListBean list through a Callback.
 * search builds the form with the fixed fields and an optional keyword and posts it
 * asynchronously. Its StringCallback turns a transport error into onFail(-1000), and a body that
 * StatusUtils.status accepts into a list for onSuccess.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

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

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHouseModel implements ISearchHouseModel<List<HouseListBean>> {
    private String url = MUrl.URL_SEARCH_HOUSE_LIST;

    @Override
    public void search(int type, int currentPage, int cityId, String keyword, final Callback<List<HouseListBean>> callback) {
        PostFormBuilder builder = OkHttpUtils.post();
        // type, currentPage and cityId are always sent, zero included, so the server sees type=0
        // rather than no type.
        builder
                .url(url)
                .addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId));
        // Only a non-empty keyword is added.
        if (!TextUtils.isEmpty(keyword)) {
            builder.addParams("keyword", keyword);
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000,"error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            // The body is logged only when a callback is present.
                            MLog.i("OkHttpUtils", response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // dataList is read only after StatusUtils.status accepts the body;
                                // a missing key raises JSONException.
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object dataList = jsonObject.get("dataList");
                                    List<HouseListBean> mList = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<HouseListBean>>() {
                                            });
                                    callback.onSuccess(mList);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing dataList stops here without calling
                                // the callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
