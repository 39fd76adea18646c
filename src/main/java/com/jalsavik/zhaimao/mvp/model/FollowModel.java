/*
 * Loads one page of followed experts for a user by posting id and currentPage to the follow-list
 * endpoint, then parses the dataList array into ExpertListBean objects for the callback. The flow
 * matches the favorites loaders: network errors go to onFail, and parsing happens only when
 * StatusUtils.status accepts the body.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.ExpertListBean;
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

public class FollowModel implements IFollowModel<List<ExpertListBean>> {

    private String url = MUrl.FOLLOW_LIST;

    @Override
    public void loadMoreData(int id, int currentPage, final Callback<List<ExpertListBean>> callback) {
        OkHttpUtils.post().url(url)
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
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // A false status result ends handling here without onSuccess; a
                                // JSONException, such as one from a missing dataList key, is
                                // printed and nothing is delivered.
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    List<ExpertListBean> bean = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<ExpertListBean>>() {
                                    });
                                    callback.onSuccess(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
