/*
 * Loads the districts of one city and returns them as DistrictBean objects. setDistrictList posts
 * cityId. The asynchronous response reaches the Callback either as onFail(-1000, ...) on a network
 * error or, once StatusUtils.status accepts it, as the parsed dataList.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.DistrictBean;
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
 * Describe: 区
 */

public class DistrictListModel implements IDistrictListModel<List<DistrictBean>> {

    private String TAG = "DistrictListModel.class";

    //区
    private String url = MUrl.DISTRICT;

    @Override
    public void setDistrictList(int cityId, final Callback<List<DistrictBean>> callback) {
        OkHttpUtils
                .post()
                .url(url)
                .addParams("cityId", String.valueOf(cityId))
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
                        // Logged before the null check, so the body is printed even without a
                        // callback.
                        MLog.i(TAG, response);
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The district list is parsed only when StatusUtils.status returns
                                // true.
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object dataList = jsonObject.get("dataList");
                                    // dataList is reserialised and parsed through a TypeToken so
                                    // that each element becomes a DistrictBean.
                                    List<DistrictBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<DistrictBean>>() {
                                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                // A malformed body or a missing dataList ends here, printed and
                                // not reported to the callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
