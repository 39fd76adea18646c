package com.jalsavik.zhaimao.find.pro.news;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

public class NewsListApi extends ApiModel {
    /**
     * Posts currentPage, cityId and type as form fields to the v2 list path appended to
     * getBaseUrl(); NewsTypeActivity sends pages starting at 1.
     */
    public void requestNewsList(int currentPage, int cityId, int type, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post();

        builder
                .url(getBaseUrl().concat("/data/news/list/v2"))
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("type", String.valueOf(type));
        executeCall(builder.build(), callback);
    }
}
