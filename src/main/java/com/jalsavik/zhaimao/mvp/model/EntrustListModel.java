/*
 * Fetches one page of entrust entries by POST and hands them to the caller as a
 * List<EntrustListBean>. setEntrustList sends the request. The response handler checks status with
 * StatusUtils, takes the dataList node and converts it with Json2Beans and a Gson TypeToken before
 * calling onSuccess.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.EntrustListBean;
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

public class EntrustListModel implements IEntrustListModel<List<EntrustListBean>> {

    private String url = MUrl.URL_ENTRUSR_LIST;
    /**
     * Log tag passed to MLog when the raw response is logged.
     */
    private String TAG = "EntrustListModel.class";

    @Override
    public void setEntrustList(int type, int currentPage, final Callback<List<EntrustListBean>> callback) {
        // The type argument goes out under the form name id, alongside currentPage.
        OkHttpUtils.post().url(url)
                .addParams("id", String.valueOf(type))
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
                        MLog.i(TAG, response);
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    // Once status passes, dataList is required: get throws
                                    // JSONException if the key is missing, and that exception is
                                    // only printed, so the callback is not called.
                                    Object dataList = jsonObject.get("dataList");
                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type at runtime, so the list holds EntrustListBean items;
                                    // toString turns the JSON node back into text for the
                                    // converter.
                                    List<EntrustListBean> expertList = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<EntrustListBean>>() {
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
