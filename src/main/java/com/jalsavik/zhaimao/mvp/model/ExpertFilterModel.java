/*
 * Loads one page of experts filtered by type and location and returns them as a List<ExpertBean>.
 * loadMoreData posts every filter in one form request. The response handler checks status with
 * StatusUtils, then converts the dataList node with Json2Beans and a Gson TypeToken and passes the
 * list to onSuccess.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertFilterModel implements IExpertFilterModel {

    private String url = MUrl.EXPERT_FILTER;

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, int districtId, int areaId, final Callback<List<ExpertBean>> callback) {
        // All five params are sent unconditionally, so a zero cityId, districtId or areaId goes
        // out as "0" instead of being omitted.
        OkHttpUtils.post().url(url)
                .addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("districtId", String.valueOf(districtId))
                .addParams("areaId", String.valueOf(areaId))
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
                        Logger.log("TAG", response);

                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a reply that StatusUtils.status accepts is converted; a
                                // body that is not JSON, or an accepted one without dataList,
                                // throws JSONException, which is only printed.
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object dataList =  jsonObject.get("dataList");
                                    // toString re-serialises the dataList node so the converter
                                    // can read it as a JSON array of ExpertBean.
                                    List<ExpertBean> expertList = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<ExpertBean>>() {});
                                    callback.onSuccess(expertList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
