/*
 * Builds paged POST requests for a user's saved lists: favorite communities, friendships and
 * favorite houses. Each request sends the user id as "id" and the page number as "currentPage". It
 * then passes the call and the caller's callback to ApiModel's executeCall, leaving all response
 * parsing to that callback.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * Holds no state of its own; each method builds a new request from the inherited base URL.
 */
public class FavoriteListApi extends ApiModel {

    /**
     * The page number is sent as given; this code applies no range check or starting value to it.
     */
    public void loadFavoriteCommunities(int userId, int currentPage, Callback callback){
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/favorites/list/community/v2"))
                .addParams("id", String.valueOf(userId))
                .addParams("currentPage", String.valueOf(currentPage))
                .build();
        // Delegates execution to the inherited executeCall, so any shared request handling lives
        // there, not in this class.
        executeCall(call, callback);
    }

    /**
     * Same parameter pattern as the favorites lists, but aimed at the friendship list endpoint.
     */
    public void loadFriendships(int userId, int currentPage, Callback callback){
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/friendship/list/v2"))
                .addParams("id", String.valueOf(userId))
                .addParams("currentPage", String.valueOf(currentPage))
                .build();
        executeCall(call, callback);
    }

    /**
     * The user id goes out under the parameter name "id", as in the other list requests of this
     * class.
     */
    public void loadFavoriteHouses(int userId, int currentPage, Callback callback) {
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/favorites/list/house/v2"))
                .addParams("id", String.valueOf(userId))
                .addParams("currentPage", String.valueOf(currentPage))
                .build();
        executeCall(call, callback);
    }
}
