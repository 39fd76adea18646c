/*
 * Posts a comment for a community to MUrl.COMMUNITY_COMMENT with communityId and comment text, and
 * reports the outcome through Callback. Network errors give onFail(-1000, "error network"). A
 * reply accepted by StatusUtils.status passes its msg to onSuccess.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel implements ICommentModel {

    private String url = MUrl.COMMUNITY_COMMENT;

    @Override
    public void comment(int communityId, String commentTxt, final Callback<String> callback) {
        // The community id is sent as its decimal string alongside the raw comment text.
        OkHttpUtils.post().url(url).addParams("communityId", String.valueOf(communityId)).addParams("comment", commentTxt)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null)
                    callback.onFail(-1000, "error network");
            }

            @Override
            public void onResponse(String response, int id) {
                // With a null callback the response is not even logged.
                if (callback != null) {
                    MLog.i("TAG", response);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if (StatusUtils.status(object, callback)) {
                            // The cast needs msg to be a JSON string value, unlike models that
                            // call toString.
                            String msg = (String) object.get("msg");
                            callback.onSuccess(msg);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing msg key is only printed, and the callback
                        // hears nothing.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
