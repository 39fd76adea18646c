/*
 * Fetches one page of houses filtered by id and type, parsing the response's dataList into
 * HouseListBean objects for the callback. Unlike the other list loaders here, it does no status
 * check and reports parse failures through onFail rather than only printing them.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseListModel implements IHouseListModel<List<HouseListBean>> {
    private String TAG = "HouseListModel.class";
    private String url = MUrl.HOUSE_LIST;

    @Override
    public void moreData(int id, int type, int currentPage, final Callback<List<HouseListBean>> callback) {
        // Three form fields are sent, e.g. id 3, type 1 and currentPage 2 as "3", "1" and "2"; the
        // call returns before the response arrives.
        OkHttpUtils.post().url(url)
                .addParams("id", String.valueOf(id))
                .addParams("type", String.valueOf(type))
                .addParams("currentPage", String.valueOf(currentPage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            // Network errors carry -1000 with "error network", the same code the
                            // parse path uses with "error data", so only the message tells them
                            // apart.
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null callback drops the response without logging.
                        if (callback != null) {
                            MLog.i(TAG, response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Because there is no status check, any JSON object holding a
                                // dataList key reaches onSuccess.
                                Object dataList = object.get("dataList");
                                List<HouseListBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<HouseListBean>>() {
                                });
                                callback.onSuccess(list);
                            } catch (JSONException e) {
                                // A body without dataList, or unparsable JSON, throws and is
                                // printed. The callback then gets onFail.
                                e.printStackTrace();
                                callback.onFail(-1000, "error data");
                            }
                        }
                    }
                });
    }
}
