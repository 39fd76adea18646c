/*
 * Posts a comment to a path on getBaseUrl(), sending the id as communityId and the text unchanged,
 * and passes the caller's Callback to executeCall.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class CommentModel extends ApiModel {
    public void addComment(int id, String comment,Callback callback) {
        RequestCall build = OkHttpUtils.post().url(getBaseUrl().concat("/m/community/comment/my/add/v2"))
                .addParams("communityId", String.valueOf(id))
                .addParams("comment",comment).build();
        executeCall(build,callback);
    }
}
