/*
 * Loads one page of news items of a given type and returns them as a list of
 * NewsThemeBean.NewsItem. The POST carries type and currentPage. When StatusUtils.status accepts
 * the reply, "dataList" is converted through Gson with a TypeToken and passed to onSuccess.
 * Network failures report -1000.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.bean.NewsThemeBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PlateModel implements IPlateModel<List<NewsThemeBean.NewsItem>> {
    private String url = MUrl.NEWS;

    @Override
    public void loadMoreData(int type,int currentPage, final Callback<List<NewsThemeBean.NewsItem>> callback) {
        OkHttpUtils.post()
                .url(url)
                .addParams("type",String.valueOf(type))
                .addParams("currentPage",String.valueOf(currentPage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(callback!=null){
                            callback.onFail(-1000,"error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw reply is logged before the callback check, so it appears in the
                        // log even when no callback was given.
                        Logger.log("TAG",response);
                        if(callback!=null){
                            try {
                                JSONObject jsonObject =new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object dataList = jsonObject.get("dataList");
                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type at runtime, so the elements come back as NewsItem
                                    // objects.
                                    List<NewsThemeBean.NewsItem> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<NewsThemeBean.NewsItem>>() {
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
