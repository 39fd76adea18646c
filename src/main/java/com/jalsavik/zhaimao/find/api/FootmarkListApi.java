/*
 * Builds paged POST requests for a user's footmark lists of communities, experts and houses. Each
 * sends the user id as "id" and the page as "currentPage". It then executes through the inherited
 * executeCall with the caller's callback, which does all the parsing.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * Holds no state; every request URL is formed from getBaseUrl at call time.
 */
public class FootmarkListApi extends ApiModel {

    /**
     * Both integers are converted to decimal strings because the form parameters are strings.
     */
    public void loadFootmarkCommunities(int userId, int currentPage, Callback callback){
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/footmark/list/community/v2"))
                .addParams("id", String.valueOf(userId))
                .addParams("currentPage", String.valueOf(currentPage))
                .build();
        executeCall(call, callback);
    }

    /**
     * Identical shape to the community request; only the endpoint path differs.
     */
    public void loadFootmarkExperts(int userId, int currentPage, Callback callback){
        RequestCall call =OkHttpUtils.post().url(getBaseUrl().concat("/m/footmark/list/expert/v2"))
                .addParams("id", String.valueOf(userId))
                .addParams("currentPage", String.valueOf(currentPage))
                .build();
        executeCall(call, callback);
    }

    /**
     * Callers must parse the house list reply themselves, since the raw Callback is passed
     * straight through.
     */
    public void loadFootmarkHouses(int userId, int currentPage, Callback callback) {
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/footmark/list/house/v2"))
                .addParams("id", String.valueOf(userId))
                .addParams("currentPage", String.valueOf(currentPage))
                .build();
        executeCall(call, callback);
    }
}
