/*
 * Posts a rating comment about an expert as a form with expert id, score, tags and text. Once
 * ResponseUtils.checkSuccess passes, it reports the server's msg field to the listener. Network
 * errors arrive as onFailure(-1000, message).
 */
package com.jalsavik.zhaimao.find.api;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;

/**
 * 专家评论
 */
public class ConfirmRepository extends ApiModel implements ReportSource {

    /***
     * 提交专家评论内容
     *
     * @param expertId  专家id
     * @param score     评分
     * @param comment   评论内容
     * @param tags      标签
     */
    @Override
    public void submitReport(int expertId, int score, String comment, String tags, final LoginListener<String> listener) {

        // Swapping the last two arguments silently swaps tags and text.
        RequestCall call = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/expert/comment/my/add/v2"))
                .addParams("expertId", String.valueOf(expertId))
                .addParams("score", String.valueOf(score))
                .addParams("tags", tags)
                .addParams("comment", comment)
                .build();

        // Tags and comment are added as given; this method does not filter out a null or empty
        // value the way other models drop zero or empty fields.
        call.execute(new JsonLoginRetryCallback(call, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (null != listener)
                    listener.onFailure(-1000, e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                // The raw body is logged before the null-listener check, so it is logged even when
                // nobody listens.
                Logger.log("TAG", response);
                if (null != listener) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A false result ends the callback without onSuccess. A missing msg key or
                        // a non-JSON body throws JSONException, which is only printed.
                        if (!ResponseUtils.checkSuccess(jsonObject, listener))
                            return;
                        String msg = jsonObject.get("msg").toString();
                        listener.onSuccess(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }
}
