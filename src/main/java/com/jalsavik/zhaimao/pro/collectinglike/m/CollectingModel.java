/*
 * Sends the two like-mark POST requests and hands each raw response to the caller's callback. One
 * request fetches the like-mark list, and the other submits the chosen ids.
 */
package com.jalsavik.zhaimao.pro.collectinglike.m;

import android.content.Context;

import com.jalsavik.zhaimao.pro.b.impl.BaseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class CollectingModel extends BaseModel {

    public CollectingModel(Context context) {
        super(context);
    }

    public void getLikeMark(Callback callback){
        OkHttpUtils.post().url(getServerUrl().concat("/data/list/likemark"))
                .build().execute(callback);
    }

    /**
     * likemarks is sent unchanged as the likemarkIdStr form field; CollectingLikePresenter builds
     * it as comma-joined ids, such as "4,7,9".
     */
    public void addLikeMarks(String likemarks, Callback callback){
        OkHttpUtils.post().url(getServerUrl().concat("/m/likemark/my/add/v2"))
                .addParams("likemarkIdStr",likemarks)
                .build().execute(callback);
    }
}
