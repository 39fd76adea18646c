/*
 * Builds form POST requests to one community list endpoint and hands the caller's callback to
 * OkHttpUtils, which runs the request and delivers the result. One method sends a map position and
 * the other a keyword. Both share the type, paging and city parameters.
 */
package com.jalsavik.zhaimao.pro.map.m;

import android.content.Context;

import com.jalsavik.zhaimao.pro.b.impl.BaseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 小区列表种的查看model
 * <p/>
 */
public class CommunityNearByModel extends BaseModel {
    private String TAG = "ExpertNearbyListModel";

    public CommunityNearByModel(Context context) {
        super(context);
    }

    public void getCommunityNearBy(int type,int currentPage,int cityId,double latitude,double longitude,Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(getServerUrl().concat("/m/community/list/map/v2"));
        // A type of 0 sends no type parameter at all; any other value, including a negative one,
        // is sent as its decimal string.
        if (type!=0)
        {
            builder.addParams("type", String.valueOf(type));
        }

        builder.addParams("currentPage", String.valueOf(currentPage));
        builder.addParams("cityId",String.valueOf(cityId));

        // Coordinates go through String.valueOf(double), so 31.2 is sent as "31.2" and a very
        // small value such as 0.0001 as "1.0E-4".
        builder.addParams("latitude",String.valueOf(latitude));
        builder.addParams("longitude",String.valueOf(longitude));

        builder.build().execute(callback);
    }
    /**
     * 按照小区名字或者xiaoquId搜索小区
     */
    public void searchCommunity(int type,int currentPage,int cityId,String keyword,Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(getServerUrl().concat("/m/community/list/map/v2"));
        if (type!=0)
        {
            builder.addParams("type", String.valueOf(type));
        }

        builder.addParams("currentPage", String.valueOf(currentPage));
        builder.addParams("cityId",String.valueOf(cityId));

        // Same URL and paging parameters as getCommunityNearBy, but the keyword replaces the
        // latitude and longitude parameters.
        builder.addParams("keyword",keyword);


        builder.build().execute(callback);
    }

}
