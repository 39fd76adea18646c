/*
 * Declares the home-data request, with its result delivered through a callback.
 */
package com.jalsavik.zhaimao.pro.home.m;

import com.zhy.http.okhttp.callback.Callback;

public interface IHomeFragModel {
    void getHomeData(int cityId, String latitude, String longitude, Callback callback);
}
