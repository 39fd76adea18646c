/*
 * Builds form POSTs for the community list endpoint "/m/community/list/v2" and passes each built
 * call, with the caller's callback, to executeCall. loadCommunities requests one page for the
 * application's current city, either by coordinates or by the filters held in a SearchParams.
 * searchCommunities sends a plain keyword search. SearchParams is the mutable filter holder that
 * screens pass around and switch between location mode and filter mode.
 */
package com.jalsavik.zhaimao.find.pro.community;

import android.text.TextUtils;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.Serializable;

public class CommunityListRequest extends ApiModel {

    /**
     * parameters must not be null. The coordinates branch and the filter branch exclude each
     * other, so location mode sends no district, area, layout, price or keyword.
     */
    public void loadCommunities(int type, int page, SearchParams parameters, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(getBaseUrl().concat("/m/community/list/v2"));

        builder.addParams("type", String.valueOf(type));
        builder.addParams("currentPage", String.valueOf(page));
        // 城市ID
        builder.addParams("cityId", String.valueOf(MyApplication.getInstance().getDataImp().getCity().getId()));

        if (parameters.isLocation) {
            builder.addParams("latitude", String.valueOf(parameters.latitude)); // 纬度
            builder.addParams("longitude", String.valueOf(parameters.longitude)); // 经度
        } else {
            builder.addParams("districtId", String.valueOf(parameters.districtId)); // 区域
            builder.addParams("areaId", String.valueOf(parameters.areaId)); // 地段
            builder.addParams("bedroom", String.valueOf(parameters.bedroom)); // 房型

            // The price bounds are sent only when a range is set; reset sets it back to null.
            if (parameters.condition != null) {
                builder.addParams("priceLow", String.valueOf(parameters.condition.getLow())); // 最低价格
                builder.addParams("priceHigh", String.valueOf(parameters.condition.getHigh())); // 最高价格
            }
            // A null or empty keyword is left out of the form.
            if (!TextUtils.isEmpty(parameters.keyword)) {
                builder.addParams("keyword", String.valueOf(parameters.keyword));
            }
        }

        RequestCall request = builder.build();
        executeCall(request, callback);
    }

    /**
     * 普通搜索
     */
    public void searchCommunities(int type, int page, int cityId, String keyword, Callback callback) {
        // This uses the same endpoint as loadCommunities, but only the city, keyword and page
        // fields are sent.
        PostFormBuilder builder = OkHttpUtils.post().url(getBaseUrl().concat("/m/community/list/v2"));

        // A cityId of 0 leaves the city field out entirely.
        if (cityId != 0) {
            builder.addParams("cityId", String.valueOf(cityId));
        }
        if (!TextUtils.isEmpty(keyword)) {
            builder.addParams("keyword", String.valueOf(keyword));
        }

        // The page number is always sent, even when both the city and the keyword are left out.
        RequestCall request = builder.addParams("currentPage", String.valueOf(page)).build();
        executeCall(request, callback);
    }

    /**
     * It is Serializable so it can travel in an Intent extra; CommunityTypeActivity reads it back
     * with getSerializableExtra("params").
     */
    public static class SearchParams implements Serializable {
        boolean isLocation;

        double latitude;
        double longitude;

        int districtId;
        int areaId;
        PriceRangeBean condition;
        int bedroom;
        String keyword;

        /**
         * Each setter returns this so calls can be chained.
         */
        public SearchParams setLocation(double latitude, double longitude) {
            isLocation = true;
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        /**
         * Clears the filter fields to their unrestricted values and leaves location mode. latitude
         * and longitude keep their old values, but they are not sent while isLocation is false.
         */
        public SearchParams reset() {
            isLocation = false;
            districtId = 0;
            areaId = 0;
            condition = null;
            bedroom = 0;
            keyword = null;

            return this;
        }

        /**
         * Choosing filters always ends location mode, so the coordinates stop being sent.
         */
        public SearchParams setFilter(int district, int area, PriceRangeBean range, int bedroom, String keyword) {
            isLocation = false;

            this.districtId = district;
            this.areaId = area;
            this.condition = range;
            this.bedroom = bedroom;
            this.keyword = keyword;

            return this;
        }
    }

}
