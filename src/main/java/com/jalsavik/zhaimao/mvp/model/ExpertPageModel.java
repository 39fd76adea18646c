/*
 * Loads everything an expert's detail page shows in one POST and returns it as a flat Map<String,
 * Object>. getData sends the expert id. The response handler reads the expert record, follow
 * status, comment summary, house list, community price data, photos, info and life entries from
 * the JSON, converts each list with Json2Beans and a Gson TypeToken, and passes the filled map to
 * onSuccess. Transport and parse failures are both reported with code -1000 and differ only in
 * their message.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommentTagBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.InfoBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.bean.PhotoBean;
import com.jalsavik.zhaimao.bean.PriceBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertPageModel implements IExpertPageModel<Map<String, Object>> {

    private String url = MUrl.EXPERT;

    @Override
    public void getData(int id, final Callback<Map<String, Object>> callback) {
        // Inside the callbacks the library's int id request argument shadows this parameter, so
        // the expert id is only used here.
        OkHttpUtils.post().url(url)
                .addParams("id", String.valueOf(id))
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
                        MLog.i("TAG", response + "");

                        // No StatusUtils check is made here. Every key read below is required, and
                        // any missing one throws JSONException, which is printed and reported
                        // through onFail.
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Top-level keys read here are data, followStatus, commentData,
                                // aboutCommunity, lifeCommunityList and houseList; commentData and
                                // aboutCommunity must be JSON objects, because getJSONObject
                                // throws otherwise.
                                Object data = jsonObject.get("data");
                                int followStatus = jsonObject.getInt("followStatus");
                                JSONObject obj = jsonObject.getJSONObject("commentData");
                                JSONObject jsonObject1 = jsonObject.getJSONObject("aboutCommunity");
                                Object lifeCommunityList = jsonObject.get("lifeCommunityList");
                                Object houseList = jsonObject.get("houseList");

                                // data is converted as a single ExpertBean, not as a list.
                                ExpertBean bean = Json2Beans.getJson(data.toString(), ExpertBean.class);

                                // The four counters are read from commentData, with commentCount
                                // first, and are joined into one string further down.
                                int commentCount = obj.getInt("commentCount");
                                int commentCount3 = obj.getInt("commentCount3");
                                int commentCount2 = obj.getInt("commentCount2");
                                int commentCount1 = obj.getInt("commentCount1");

                                // commentList comes from inside commentData, not from the top
                                // level.
                                List<CommentTagBean> commentBeanList = Json2Beans.getJsonList(obj.get("commentList").toString(),
                                        new TypeToken<List<CommentTagBean>>() {
                                        });

                                List<HouseListBean> houseBeanList = Json2Beans.getJsonList(houseList.toString(),
                                        new TypeToken<List<HouseListBean>>() {
                                        });

                                // currentUnitPrice, priceList, imgUrlList and infoList all come
                                // from aboutCommunity; getInt throws if currentUnitPrice cannot be
                                // read as an int.
                                int currentPrice = jsonObject1.getInt("currentUnitPrice");

                                List<PriceBean> priceBeanList = Json2Beans.getJsonList(jsonObject1.get("priceList").toString(),
                                        new TypeToken<List<PriceBean>>() {
                                        });

                                List<PhotoBean> photoBeanList = Json2Beans.getJsonList(jsonObject1.get("imgUrlList").toString(),
                                        new TypeToken<List<PhotoBean>>() {
                                        });
                                List<InfoBean> infoBeanList = Json2Beans.getJsonList(jsonObject1.get("infoList").toString(),
                                        new TypeToken<List<InfoBean>>() {
                                        });
                                List<LifeBean> lifeBeanList = Json2Beans.getJsonList(lifeCommunityList.toString(),
                                        new TypeToken<List<LifeBean>>() {
                                        });

                                // Map values: bean is an ExpertBean; followStatus and currentPrice
                                // are Integers; commentCount is a String; each *BeanList key holds
                                // a List of the matching bean type. Callers must cast by these
                                // names.
                                HashMap<String, Object> dataMap = new HashMap<>();
                                dataMap.put("bean", bean);
                                dataMap.put("followStatus", followStatus);
                                // The counts are joined with # in the order commentCount,
                                // commentCount3, commentCount2, commentCount1: for example 10, 5,
                                // 3 and 2 give "10#5#3#2", so a reader splits on # and takes the
                                // parts in that order.
                                dataMap.put("commentCount", commentCount + "#" + commentCount3 + "#" + commentCount2 + "#" + commentCount1);
                                dataMap.put("commentBeanList", commentBeanList);
                                dataMap.put("houseBeanList", houseBeanList);
                                dataMap.put("currentPrice", currentPrice);
                                dataMap.put("priceBeanList", priceBeanList);
                                dataMap.put("photoBeanList", photoBeanList);
                                dataMap.put("infoBeanList", infoBeanList);
                                dataMap.put("lifeBeanList", lifeBeanList);


                                callback.onSuccess(dataMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFail(-1000, "error data");
                            }
                        }
                    }
                });
    }
}
