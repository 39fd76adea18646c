/*
 * Sends a paged expert search with optional type, tag, city and keyword filters and returns an
 * ExpertListBean list through a Callback. search assembles the form and posts it asynchronously.
 * The StringCallback either reports a transport error as -1000 or parses the body. When
 * StatusUtils.status accepts the body, dataList is converted to the list. Only the endpoint field
 * is held as state.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.bean.ExpertListBean;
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

public class SearchExpert1Model implements ISearchExpert1Model<List<ExpertListBean>> {
    private String url = MUrl.URL_SEARCH_EXPERT_LIST;

    @Override
    public void search(int type, int tagType, int currentPage, int cityId, String keyword, final Callback<List<ExpertListBean>> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        // Every numeric filter, currentPage included, is skipped when zero, so a request with
        // currentPage 0 carries no page field at all; with type=2, tagType=0, currentPage=1 the
        // form holds type=2 and currentPage=1.
        if (type != 0) {
            postFormBuilder.addParams("type", String.valueOf(type));
        }
        if (tagType != 0) {
            postFormBuilder.addParams("tagType", String.valueOf(tagType));
        }
        if (currentPage != 0) {
            postFormBuilder.addParams("currentPage", String.valueOf(currentPage));
        }
        if (cityId != 0) {
            postFormBuilder.addParams("cityId", String.valueOf(cityId));
        }
        // A null or empty keyword is left out.
        if (!TextUtils.isEmpty(keyword)) {
            postFormBuilder
                    .addParams("keyword", keyword);
        }
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000,"error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is logged before the callback check, so it appears even
                        // when no callback was given.
                        MLog.i("TAG",response);
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // dataList is read only after the status helper accepts the body;
                                // a missing key throws JSONException.
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object dataList = jsonObject.get("dataList");
                                    List<ExpertListBean> mList = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<ExpertListBean>>() {
                                            });
                                    callback.onSuccess(mList);
                                }
                            } catch (JSONException e) {
                                // Bad JSON or a missing dataList ends here with a printed trace
                                // and no callback call.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
