/*
 * Fetches the city list with a GET to the BaseModel server URL plus /data/list/city/v3. The
 * OkHttpUtils callback goes straight to the request, so parsing and error handling are the
 * caller's job.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.content.Context;

import com.jalsavik.zhaimao.pro.b.impl.BaseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class CityModel extends BaseModel {
    public CityModel(Context context) {
        super(context);
    }

    /**
     * 获取城市列表
     */
    public void getCitys(Callback callback) {
        String url = getServerUrl().concat("/data/list/city/v3");
        OkHttpUtils.get().url(url).build().execute(callback);
    }
}
