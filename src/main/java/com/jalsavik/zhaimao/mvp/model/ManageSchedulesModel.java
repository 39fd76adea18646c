/*
 * Loads a page of timeline entries and flattens a nested month, day and entry reply into one list.
 * Each dataList element holds a month value and a subLit array of days, and each day's list is
 * parsed into SchedulesBaseBean objects. While flattening, the code flags the first entry of each
 * day and lets only the first non-empty day of a month carry the month flag, so whoever renders
 * the flat list can draw headings from those flags.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageSchedulesModel implements IManageSchedulesModel<List<SchedulesBaseBean>> {
    private String url=MUrl.URL_TIME_LINE_LIST;
    @Override
    public void loadMore(final int id, int currentPage, final Callback<List<SchedulesBaseBean>> callback) {
        OkHttpUtils.post().url(url)
                .addParams("id",String.valueOf(id))
                .addParams("currentPage",String.valueOf(currentPage))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(callback!=null){
                    callback.onFail(-1000,"error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply is logged even when callback is null, but it is parsed only when a
                // callback is present.
                Logger.log("TAG",response);
              if(callback!=null){
                  try {
                      JSONObject obj = new JSONObject(response);
                      if (StatusUtils.status(obj, callback)) {
                          List<SchedulesBaseBean> schedulesBaseBeens=new ArrayList<>();
                          JSONArray monthArray=obj.getJSONArray("dataList");
                          for (int i = 0; i < monthArray.length(); i++) {
                              String monthJson=monthArray.get(i).toString();
                              JSONObject monthObject=new JSONObject(monthJson);
                              String month=monthObject.getString("month");
                              JSONArray dayArray=monthObject.getJSONArray("subLit");
                              for (int j=0;j<dayArray.length();j++){
                                  String dayJson=dayArray.get(j).toString();
                                  JSONObject dayObject=new JSONObject(dayJson);
                                  String dayListJson=dayObject.get("list").toString();
                                  List<SchedulesBaseBean> beans=Json2Beans.getJsonList(dayListJson,new TypeToken<List<SchedulesBaseBean>>(){});
                                  // the first entry of each day shows the day; only the first day of a month can show the month
                                  if(beans.size()>0){
                                      SchedulesBaseBean firstBean=beans.get(0);
                                      firstBean.setShowDay(true);
                                      int date=firstBean.getMonth();
                                      // For example, month "5" and a first entry whose getMonth()
                                      // is 5 compare "5" with "5" and set the flag; any other
                                      // value leaves it false.
                                      firstBean.setShowMonth(month.equals(String.valueOf(date)));
                                      // After this, later days of the same month compare against
                                      // "" and never get the flag, while a day with no entries
                                      // leaves month as it was, so the next day that has entries
                                      // can still take it.
                                      month="";
                                  }
                                  schedulesBaseBeens.addAll(beans);
                              }
                          }
                          // Months and days keep the reply's order, and an empty dataList yields
                          // an empty list rather than a failure.
                          callback.onSuccess(schedulesBaseBeens);
                      }
                  }catch (JSONException e){
                      // A missing month, subLit or list key stops parsing here, and the callback
                      // is never called.
                      e.printStackTrace();
                  }
              }
            }
        });
    }
}
