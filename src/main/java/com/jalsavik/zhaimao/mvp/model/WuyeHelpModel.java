/*
 * Loads the expert and house lists for a city and returns them together in a HashMap.
 * getWuyeHelpDate posts the city id when it is set. The StringCallback turns transport errors into
 * onFail(-1000). Once StatusUtils.status accepts the body, the handler parses expertList and
 * houseList into beans from the find package and stores them under fixed keys.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WuyeHelpModel implements IWuyeHelpModel<HashMap<String, Object>> {
    private String url = MUrl.URL_WUYE_HELP_LIST;
    /**
     * Log tag for Logger.
     */
    private String TAG = "WuyeHelpModel.class";

    @Override
    public void getWuyeHelpDate(int cityId, final Callback<HashMap<String, Object>> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        // A zero cityId is left out, so the request then carries no parameters at all.
        if (cityId != 0) {
            postFormBuilder.addParams("cityId", String.valueOf(cityId));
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
                        if (callback != null) {
                            Logger.log(TAG, response);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    // Both lists are required: if either key is missing, get
                                    // throws and no map is delivered, even when expertList already
                                    // parsed.
                                    Object expertList = jsonObject.get("expertList");
                                    List<ExpertListBean> expertListBeen = Json2Beans.getJsonList(expertList.toString(),
                                            new TypeToken<List<ExpertListBean>>() {
                                            });
                                    Object houseList = jsonObject.get("houseList");
                                    List<HouseListBean> houseListBeen = Json2Beans.getJsonList(houseList.toString(),
                                            new TypeToken<List<HouseListBean>>() {
                                            });
                                    // Callers must look up the keys expertListBeen and
                                    // houseListBeen; the map is built only after both parses
                                    // succeed.
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("expertListBeen", expertListBeen);
                                    map.put("houseListBeen", houseListBeen);
                                    callback.onSuccess(map);
                                }
                            } catch (JSONException e) {
                                // Bad JSON is printed only; the callback is not notified.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
