/*
 * Runs a paged expert search, optionally narrowed by city and keyword, and returns the matching
 * ExpertBean list. loadMoreData builds the form and sends it asynchronously. The handler checks
 * status with StatusUtils, then converts the dataList node with Json2Beans before calling
 * onSuccess.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertErSModel implements IExpertErSModel<List<ExpertBean>> {

    private String url = MUrl.SEARCH_EXPERT;

    @Override
    public void loadMoreData(int type, int currentPage, int cityId, String keyword, final Callback<List<ExpertBean>> callback) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);

        // The form's type field is always the literal 1; the method's type argument does not reach
        // the request.
        builder.addParams("type", String.valueOf(1));
        // A cityId of 0 leaves the city filter out, and a null or empty keyword leaves the keyword
        // out.
        if (cityId != 0) {
            builder.addParams("cityId", String.valueOf(cityId));
        }
        if (!TextUtils.isEmpty(keyword)) {
            builder.addParams("keyword", keyword);
        }
        // currentPage is always sent, whatever filters are present.
        builder.addParams("currentPage", String.valueOf(currentPage));
        builder.build()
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
                                    // If dataList is missing after status passes, get throws
                                    // JSONException, which is printed and not reported to the
                                    // callback.
                                    Object dataList =  jsonObject.get("dataList");
                                    // The TypeToken keeps the List<ExpertBean> element type at
                                    // runtime so Json2Beans can build typed items from the
                                    // dataList text.
                                    List<ExpertBean> beanList = Json2Beans.getJsonList(dataList.toString(),
                                            new TypeToken<List<ExpertBean>>() {});
                                    callback.onSuccess(beanList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
