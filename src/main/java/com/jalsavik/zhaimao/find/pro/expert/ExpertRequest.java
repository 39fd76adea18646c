/*
 * Builds and sends the form POST that fetches one page of the expert list. ExpertListParams
 * decides whether the request filters by coordinates or by district, area and keyword. The built
 * request and the caller's callback go to executeCall on the base model.
 */
package com.jalsavik.zhaimao.find.pro.expert;

import android.text.TextUtils;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;

/**
 * 逻辑类
 */

public class ExpertRequest extends ApiModel {

    /**
     * The URL is getBaseUrl() followed by the path. Type 0 is sent as type=1 with tagType=1. Other
     * types are sent as-is with tagType=0, for example type 2 gives type=2 and tagType=0.
     */
    public void loadExpertList(int type, int page, ExpertListParams params, Callback callback) {
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(getBaseUrl().concat("/m/expert/list/v2"));

        if(type==0) {
            builder.addParams("type", String.valueOf(1));
            builder.addParams("tagType", String.valueOf(1));
        } else {
            builder.addParams("type", String.valueOf(type));
            builder.addParams("tagType", String.valueOf(0));
        }
            builder.addParams("currentPage", String.valueOf(page));
        // cityId is read from the application's current city at call time, so results follow
        // whichever city is selected then.
        builder.addParams("cityId", String.valueOf(MyApplication.getInstance().getDataImp().getCity().getId()));

        // Location mode sends only latitude and longitude; filter mode sends the district and area
        // ids, plus the keyword only when it is non-empty.
        if(params.isLocation) {
            builder
                    .addParams("latitude", String.valueOf(params.latitude))
                    .addParams("longitude", String.valueOf(params.longitude));
        } else {
            builder
                    .addParams("districtId", String.valueOf(params.districtId))
                    .addParams("areaId", String.valueOf(params.areaId));
            if(!TextUtils.isEmpty(params.keyword)) {
                builder.addParams("keyword", String.valueOf(params.keyword));
            }
        }
        executeCall(builder.build(), callback);
    }

    /**
     * Serializable so it can travel as the "params" intent extra that ExpertTypeActivity reads
     * back.
     */
    public static class ExpertListParams implements Serializable {
        int areaId;
        int districtId;
        boolean isLocation;
        String keyword;
        double latitude;
        double longitude;

        /**
         * Puts the params into filter mode by clearing isLocation and stores the ids and keyword;
         * it returns this so calls can be chained.
         */
        public ExpertListParams setFilter(int districtId, int areaId, String keyword) {
            isLocation = false;
            this.districtId = districtId;
            this.areaId = areaId;
            this.keyword = keyword;
            return this;
        }
    }

}
