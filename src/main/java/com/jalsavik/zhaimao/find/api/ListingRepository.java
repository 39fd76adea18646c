/*
 * Sends an agent application form and loads the list of applications, both as form POSTs handed to
 * executeCall with the caller's Callback. When applying, only cityId and type are always sent;
 * every other field is dropped when it is empty or zero.
 */
package com.jalsavik.zhaimao.find.api;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;

/**
 * 经纪人认证
 */
public class ListingRepository extends ApiModel {

    /***
     * 提交认证信息
     *
     * @param cityId
     * @param cityType
     * @param phone
     * @param name
     * @param selectCommunityId
     * @param district
     * @param community
     * @param area
     * @param selectPrice
     * @param selectHouse_number
     * @param callback
     */
    public void submitAgentApply(int cityId, int cityType, String phone, String name, int selectCommunityId, String district, String community,
                                 float area, int selectPrice, String selectHouse_number, Callback callback) {
        // Parameter names differ from the form field names: phone goes out as mobile, cityType as
        // type, area as acreage, selectCommunityId as communityId and selectHouse_number as
        // houseNumber.
        PostFormBuilder builder = OkHttpUtils.post();
        //get base
        builder.url(getBaseUrl().concat("/m/agentapply/add/v2"))
                .addParams("cityId", String.valueOf(cityId))
                .addParams("type", String.valueOf(cityType));
        // other
        if (!TextUtils.isEmpty(phone))
            builder.addParams("mobile", phone);
        if (!TextUtils.isEmpty(name))
            builder.addParams("name", name);
        if (selectCommunityId != 0)
            builder.addParams("communityId", String.valueOf(selectCommunityId));
        // area is a float compared with 0, so 0.0 is omitted, while 85.5 goes out as acreage=85.5,
        // the String.valueOf form of the float.
        if (area != 0)
            builder.addParams("acreage", String.valueOf(area));
        // Only an exact zero is dropped; negative values are sent.
        if (selectPrice != 0)
            builder.addParams("price", String.valueOf(selectPrice));
        if (!TextUtils.isEmpty(district))
            builder.addParams("district", district);
        if (!TextUtils.isEmpty(community))
            builder.addParams("community", community);
        if (!TextUtils.isEmpty(selectHouse_number))
            builder.addParams("houseNumber", selectHouse_number);

        RequestCall call = builder.build();
        executeCall(call, callback);
    }

    /***
     * 加载认证申请列表
     *
     * @param agetAuthState
     * @param page_num
     * @param callback
     */
    public void getAgentApplyList(int agetAuthState, int page_num, Callback callback) {
        // agetAuthState is sent under the field name id, alongside currentPage.
        PostFormBuilder builder = OkHttpUtils.post();
        //get base
        builder.url(getBaseUrl().concat("/m/agentapply/list/v2"))
                .addParams("id", String.valueOf(agetAuthState))
                .addParams("currentPage", String.valueOf(page_num));
        RequestCall call = builder.build();
        executeCall(call, callback);
    }
}
