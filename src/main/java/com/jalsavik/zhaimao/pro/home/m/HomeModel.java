/*
 * Sends the home-page POST request and passes the response to the given callback. The city id is
 * always included, and latitude and longitude are added only when both are non-empty.
 */
package com.jalsavik.zhaimao.pro.home.m;

import android.content.Context;
import android.text.TextUtils;

import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.pro.b.impl.BaseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

public class HomeModel extends BaseModel implements IHomeFragModel{
    private String TAG = "HomeModel.class";
    private String url = MUrl.URL_MAIN;

    public HomeModel(Context context) {
        super(context);
    }

    @Override
    public void getHomeData(int cityId, String latitude, String longitude, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(getServerUrl().concat("/m/index/v3"))
                .addParams("cityId", String.valueOf(cityId));
        // If either coordinate is null or empty, neither is sent; HomeFragPresenter's one-argument
        // getHomeData relies on this by passing nulls.
        if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
            builder.addParams("latitude",latitude)
                    .addParams("longitude",longitude);
        }
        builder.build().execute(callback);
    }
}
