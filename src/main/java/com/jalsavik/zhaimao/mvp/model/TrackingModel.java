/*
 * Loads the tracking record of one order and attaches its list of tracking steps. loadData posts
 * the order id. On a response that StatusUtils.status accepts, it maps trackerData to a
 * TrackingBean and maps dataList to OrderTrackingBean items. It stores the items on the bean with
 * setNodes and hands that single object to the Callback. Unlike its neighbours, it implements no
 * model interface.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.OrderTrackingBean;
import com.jalsavik.zhaimao.bean.TrackingBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingModel {
    private String url = MUrl.URL_ORDER_TRACKING;

    public void loadData(int orderId, final Callback<TrackingBean> callback) {
        OkHttpUtils.post().url(url).addParams("orderId", String.valueOf(orderId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail(-1000,"error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.i("TAG", response);
                if (callback != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        if (StatusUtils.status(jsonObject, callback)) {
                            // getJSONObject throws when trackerData is missing or is not an
                            // object, which ends in the catch before any callback call.
                            JSONObject trackerData = jsonObject.getJSONObject("trackerData");
                            TrackingBean trackingBean = Json2Beans.getJson(trackerData.toString(), TrackingBean.class);
                            Object dataList = jsonObject.get("dataList");
                            // This list is built with fromJsonToArray and the element class rather
                            // than a TypeToken.
                            List<OrderTrackingBean> orderTrackingBeen = Json2Beans.fromJsonToArray(dataList.toString(), OrderTrackingBean.class);
                            // The nodes are set before onSuccess because the callback receives
                            // this same bean instance.
                            trackingBean.setNodes(orderTrackingBeen);
                            callback.onSuccess(trackingBean);
                        }
                    } catch (JSONException e) {
                        // Parse failures are printed only; the callback is not told.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
