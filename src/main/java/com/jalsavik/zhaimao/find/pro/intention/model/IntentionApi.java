package com.jalsavik.zhaimao.find.pro.intention.model;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

public class IntentionApi extends ApiModel {

    public void loadFilteredExperts(int page, int cityId, int districtId, int intentionId, Callback callback) {
        // Page, city and district go out as decimal form fields; the URL is the getBaseUrl() value
        // with the endpoint path appended.
        PostFormBuilder builder = OkHttpUtils.post().url(getBaseUrl().concat("/m/expert/list/filter/qa/v2"));
        builder.addParams("currentPage", String.valueOf(page));
        builder.addParams("cityId", String.valueOf(cityId));
        builder.addParams("districtId", String.valueOf(districtId));
        executeCall(builder.build(), callback);
    }

    public void loadDistricts(int cityId, Callback callback) {
        // Districts are requested by city id alone, as a form POST in the same way.
        executeCall(OkHttpUtils.post().url(getBaseUrl().concat("/data/list/district"))
                .addParams("cityId",String.valueOf(cityId)).build(), callback);
    }
}
