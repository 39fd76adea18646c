/*
 * Fetches one page of the expert list for the given type, tag type and location, and returns it as
 * a List<ExpertListBean>. setExpertList sends all arguments in one form POST. The response handler
 * checks status with StatusUtils, takes the dataList node and converts it with Json2Beans and a
 * Gson TypeToken before calling onSuccess.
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

public class ExpertListModel implements IExpertListModel<List<ExpertListBean>> {

    private String url = MUrl.URL_EXPERT_LIST;
    /**
     * Log tag passed to MLog when the raw response is logged.
     */
    private String TAG = "ExpertListModel.class";

    @Override
    public void setExpertList(int type, int tagType, int currentPage, int cityId, int districtId, int areaId, final Callback<List<ExpertListBean>> callback) {
        // Every argument is sent as a string, zeros included; for example cityId 0 is posted as
        // "0".
        OkHttpUtils.post().url(url)
                .addParams("type", String.valueOf(type))
                .addParams("tagType", String.valueOf(tagType))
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
                        // Logging and parsing both sit inside the null check, so with a null
                        // callback the reply is neither logged nor parsed.
                        if (callback != null) {
                            MLog.i(TAG, response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    // dataList is required once status passes; a missing key
                                    // throws JSONException, which is printed, and the callback
                                    // gets no call.
                                    Object dataList = jsonObject.get("dataList");
                                    // The TypeToken carries List<ExpertListBean> to Json2Beans so
                                    // each element is built as an ExpertListBean.
                                    List<ExpertListBean> expertList = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<ExpertListBean>>() {
                                            });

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
