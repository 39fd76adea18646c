/*
 * Loads one page of rental house listings filtered by city, district, area, price type and bedroom
 * count. All seven values are sent as decimal strings in one POST. When StatusUtils.status accepts
 * the reply, its "dataList" comes back as HouseListBean objects. Transport errors report -1000.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RentListModel {
    private String url3 = MUrl.URL_HOUSE_LIST_RENT;
    /**
     * Every filter is always sent, with no value dropped. A districtId of 0 goes out as "0", so
     * whatever 0 or a negative number means is decided by the server.
     */
    public void loadMoreData(int type,int currenPage, int cityId, int districtId,int areaId,int priceType, int bedroom, final Callback<List<HouseListBean>> callback) {
        PostFormBuilder postFormBuilder=OkHttpUtils.post();
            postFormBuilder.url(url3);
        postFormBuilder.addParams("currentPage", String.valueOf(currenPage))
                .addParams("type", String.valueOf(type))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("districtId", String.valueOf(districtId))
                .addParams("areaId", String.valueOf(areaId))
                .addParams("priceType", String.valueOf(priceType))
                .addParams("bedroom", String.valueOf(bedroom))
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
                        // The response is logged before the callback check, so it is recorded even
                        // when no callback was given.
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object dataList = jsonObject.get("dataList");
                                    // Each element of "dataList" is mapped to a HouseListBean. A
                                    // missing "dataList" throws JSONException, which is printed,
                                    // and no callback is made.
                                    List<HouseListBean> list = Json2Beans.fromJsonToArray(dataList.toString(), HouseListBean.class);
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


    }
}
