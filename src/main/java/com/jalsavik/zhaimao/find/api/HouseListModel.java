/*
 * Loads a page of experts as a form POST. type and tagType are always sent, while each other
 * filter is sent only when set. The call goes to executeCall with the caller's Callback.
 */
package com.jalsavik.zhaimao.find.api;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;

/**
 * 专家列表
 */
public class HouseListModel extends ApiModel {

    /***
     * 加载专家列表，值为0的条件不提交
     *
     * @param type
     * @param tagType
     * @param currentPage
     * @param cityId
     * @param districtId
     * @param areaId
     * @param keyword
     * @param callback
     */
    public void getExpertList(int type, int tagType, int currentPage, int cityId, int districtId, int areaId, String keyword, Callback callback) {

        PostFormBuilder postBuilder = OkHttpUtils.post();

        postBuilder.url(getBaseUrl().concat("/m/expert/list/v2"))
                .addParams("type", String.valueOf(type))
                .addParams("tagType", String.valueOf(tagType));

        // Zero means unset for the page and the three location ids. For example, cityId 12 with
        // districtId 0 and areaId 0 sends cityId=12 and neither of the others, and a currentPage
        // of 0 is never sent.
        if (currentPage != 0)
            postBuilder.addParams("currentPage", String.valueOf(currentPage));

        if (cityId != 0)
            postBuilder.addParams("cityId", String.valueOf(cityId));

        if (districtId != 0)
            postBuilder.addParams("districtId", String.valueOf(districtId));

        if (areaId != 0)
            postBuilder.addParams("areaId", String.valueOf(areaId));

        // A null or empty keyword is omitted.
        if (!TextUtils.isEmpty(keyword))
            postBuilder.addParams("keyword", keyword);

        RequestCall call = postBuilder.build();

        executeCall(call, callback);

    }

}
