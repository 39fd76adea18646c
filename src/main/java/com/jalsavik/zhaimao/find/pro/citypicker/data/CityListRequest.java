package com.jalsavik.zhaimao.find.pro.citypicker.data;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class CityListRequest extends ApiModel {

    /**
     * Requests the city list with a GET on the path appended to getBaseUrl(); the response goes to
     * the caller's callback.
     */
    public void loadCityList(Callback callback) {
        String url =  getBaseUrl().concat("/data/list/city/v3");
        RequestCall request = OkHttpUtils.get().url(url).build();
        executeCall(request, callback);
    }

}
