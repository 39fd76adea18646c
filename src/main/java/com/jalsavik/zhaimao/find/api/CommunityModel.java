/*
 * Requests one page of an item's comment list as a form POST, sending id and currentPage as
 * decimal strings, and leaves the response to the Callback given to executeCall.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class CommunityModel extends ApiModel {

    public void fetchCommentList(int id, int current_page,Callback callback) {
        RequestCall build = OkHttpUtils.post().url(getBaseUrl().concat("/m/community/comment/list/v2"))
                .addParams("id", String.valueOf(id))
                .addParams("currentPage",String.valueOf(current_page)).build();
        executeCall(build,callback);
    }
}
