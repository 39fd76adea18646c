/*
 * Builds form POSTs to one community-list endpoint in three shapes and runs each with the given
 * OkHttp callback. The three differ only in which of the location, city, keyword and type fields
 * they send.
 */
package com.jalsavik.zhaimao.find.pro.map.model;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Communities for the map, all from /m/community/list/map/v2 (the request the older
 * CommunityNearByModel made): around a point, by keyword around a point, or by keyword in a city.
 * A type of 0 leaves the "type" parameter out.
 */
public class NearbyModel extends ApiModel {
    private static final String PATH = "/m/community/list/map/v2";

    /**
     * Sends every field: paging, city and the point. Coordinates go as decimal text, e.g. 31.2
     * becomes "31.2".
     */
    public void fetchNearby(int type, int page, int cityId, double lat, double lng, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(getBaseUrl().concat(PATH));
        addType(builder, type);
        builder.addParams("currentPage", String.valueOf(page))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("latitude", String.valueOf(lat))
                .addParams("longitude", String.valueOf(lng));
        executeCall(builder.build(), callback);
    }

    public void searchByKeyword(int page, double lat, double lng, String keyword, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(getBaseUrl().concat(PATH));
        // No city and no type here, only the point and the keyword. A null keyword is sent as an
        // empty string, so the field is always present.
        builder.addParams("currentPage", String.valueOf(page))
                .addParams("latitude", String.valueOf(lat))
                .addParams("longitude", String.valueOf(lng))
                .addParams("keyword", keyword == null ? "" : keyword);
        executeCall(builder.build(), callback);
    }

    /**
     * The city takes the place of the point: no latitude or longitude is sent.
     */
    public void searchByArea(int type, int page, int cityId, String keyword, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(getBaseUrl().concat(PATH));
        addType(builder, type);
        builder.addParams("currentPage", String.valueOf(page))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("keyword", keyword == null ? "" : keyword);
        executeCall(builder.build(), callback);
    }

    private void addType(PostFormBuilder builder, int type) {
        // Example: type 0 sends no "type" field; type 2 sends type=2.
        if (type != 0) {
            builder.addParams("type", String.valueOf(type));
        }
    }
}
