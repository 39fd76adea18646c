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

/**
 * Flattens the month and day grouped timeline into one list, marking which rows start a day or a
 * month.
 */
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
                Logger.log("TAG",response);
              if(callback!=null){
                  try {
                      JSONObject obj = new JSONObject(response);
                      if (StatusUtils.status(obj, callback)) {
                          List<SchedulesBaseBean> schedulesBaseBeens=new ArrayList<>();
                          // Expected shape: dataList of {month, subLit of {list}}. A missing key
                          // throws JSONException, and the callback then receives nothing.
                          JSONArray array1=obj.getJSONArray("dataList");
                          for (int i = 0; i < array1.length(); i++) {
                              String str1=array1.get(i).toString();
                              JSONObject object1=new JSONObject(str1);
                              String month=object1.getString("month");
                              JSONArray array2=object1.getJSONArray("subLit");
                              for (int j=0;j<array2.length();j++){
                                  String str2=array2.get(j).toString();
                                  JSONObject object2=new JSONObject(str2);
                                  String str3=object2.get("list").toString();
                                  List<SchedulesBaseBean> beans=Json2Beans.getJsonList(str3,new TypeToken<List<SchedulesBaseBean>>(){});
                                  // the first entry of each day shows the day; only the first day of a month can show the month
                                  if(beans.size()>0){
                                      SchedulesBaseBean bean1=beans.get(0);
                                      bean1.setShowDay(true);
                                      int date=bean1.getMonth();
                                      // Example: month "3" and the first day's bean with
                                      // getMonth() 3 shows the month; later days compare against
                                      // "" and never do.
                                      bean1.setShowMonth(month.equals(String.valueOf(date)));
                                      // Cleared only when a day has beans, so an empty first day
                                      // leaves the month for the next day to show.
                                      month="";
                                  }
                                  schedulesBaseBeens.addAll(beans);
                              }
                          }
                          // An empty dataList still calls onSuccess, with an empty list.
                          callback.onSuccess(schedulesBaseBeens);
                      }
                  }catch (JSONException e){
                      e.printStackTrace();
                  }
              }
            }
        });
    }
}
