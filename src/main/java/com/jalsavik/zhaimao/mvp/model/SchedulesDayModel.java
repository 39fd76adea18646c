/*
 * Loads a user's schedule in two forms. getMonthData returns the dates of a month together with
 * one day's entries, packed into a map under "dateList", "today" and "todayList". getData returns
 * one page of entries for a single date. Both POST the user id as "id", report transport errors as
 * -1000 and call onSuccess only when StatusUtils.status accepts the reply.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.SchedulesBaseBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SchedulesDayModel implements ISchedulesDayModel<Map<String,Object>,List<SchedulesBaseBean>>{
    private String monthUrl = MUrl.URL_TIME_MONTH;
    private String dayUrl = MUrl.URL_TIME_DAY;
    @Override
    public void getMonthData(int uerId,String month, final Callback<Map<String,Object>> callback) {
        OkHttpUtils.post()
                .url(monthUrl)
                .addParams("id", String.valueOf(uerId))
                .addParams("month", String.valueOf(month))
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
                            if (StatusUtils.status(jsonObject, callback)) {
                                // The keys below are what the caller reads: "dateList" maps to a
                                // List<String>, "today" to the date string, and "todayList" to a
                                // List<SchedulesBaseBean>.
                                Map<String,Object> map=new Hashtable<>();
                                Object dateList = jsonObject.get("dateList");
                                // Json2Beans.getList turns the "dateList" JSON array text into a
                                // list of strings.
                                List<String> list= Json2Beans.getList(dateList.toString());
                                // "onedayData" must be an object holding "date" and "dataList".
                                // Any missing key throws JSONException, and the callback gets
                                // nothing.
                                JSONObject today = jsonObject.getJSONObject("onedayData");
                                String schedulesTodayDate = today.get("date").toString();
                                List<SchedulesBaseBean> schedulesTodayList= Json2Beans.getJsonList(today.get("dataList").toString(), new TypeToken<List<SchedulesBaseBean>>() {
                                });
                                map.put("dateList",list);
                                map.put("today",schedulesTodayDate);
                                map.put("todayList",schedulesTodayList);
                                callback.onSuccess(map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        }
                    }
                });


    }

    @Override
    public void getData(int uerId,int currentPage, String date, final Callback<List<SchedulesBaseBean>> callback){
        OkHttpUtils.post()
                .url(dayUrl)
                .addParams("id",String.valueOf(uerId))
                .addParams("currentPage",String.valueOf(currentPage))
                .addParams("date",date)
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

                                if (StatusUtils.status(jsonObject, callback)) {

                                    Object dataList=jsonObject.get("dataList");
                                    // The TypeToken keeps SchedulesBaseBean as the element type,
                                    // so the list matches the one built for "todayList".
                                    List<SchedulesBaseBean> list= Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<SchedulesBaseBean>>() {
                                    });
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
