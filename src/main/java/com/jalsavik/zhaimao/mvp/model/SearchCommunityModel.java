/*
 * Posts a paged community search and hands the parsed list back through a Callback. loadMoreData
 * builds a form with only the filters that are set and sends it asynchronously. The anonymous
 * StringCallback later sends a transport error to onFail. A response body goes through
 * StatusUtils.status and is then turned into a typed list for onSuccess. The only state between
 * calls is the fixed endpoint.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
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

public class SearchCommunityModel implements ISearchCommunityModel<List<CommunityNewListBean>> {

    /**
     * Endpoint set once per instance; every request from this model posts here.
     */
    private String url = MUrl.URL_SEARCH_COMMUNITY_LIST;

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, String keyword, final Callback<List<CommunityNewListBean>> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(url);
        // A zero type or cityId counts as no filter, and the field is left out of the form; e.g.
        // type=0, cityId=5 sends only cityId and currentPage.
        if (type != 0) {
            postFormBuilder.addParams("type", String.valueOf(type));
        }
        if (cityId != 0) {
            postFormBuilder.addParams("cityId", String.valueOf(cityId));
        }
        // A null or empty keyword is left out rather than sent as an empty field.
        if (!TextUtils.isEmpty(keyword)) {
            postFormBuilder.addParams("keyword", String.valueOf(keyword));
        }
        // currentPage is always sent, even when zero.
        postFormBuilder.addParams("currentPage", String.valueOf(currentPage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures reach the caller as code -1000; with a null callback
                        // the request still runs but nobody is told the outcome.
                        if (callback!=null){
                            callback.onFail(-1000,"error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            MLog.i("TAG", response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // Parsing goes on only when the status helper, which is also
                                // handed the callback, accepts the response.
                                if (StatusUtils.status(jsonObject, callback)) {
                                    // get throws JSONException when dataList is absent, and that
                                    // lands in the catch below.
                                    Object dataList = jsonObject.get("dataList");
                                    List<CommunityNewListBean> mList = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<CommunityNewListBean>>() {
                                            });
                                    callback.onSuccess(mList);
                                }
                            } catch (JSONException e) {
                                // A malformed body or a missing dataList is only printed; the
                                // callback then receives neither onSuccess nor onFail.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
