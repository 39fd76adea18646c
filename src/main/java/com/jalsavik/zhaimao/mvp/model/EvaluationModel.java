/*
 * Submits a score, a comment and tags for the expert with the given id, then reports the server's
 * message string on success. The request is a form POST. The reply is parsed and checked with
 * StatusUtils, and its msg value is passed to onSuccess.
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

public class EvaluationModel implements IEvaluationModel{

    private String url = MUrl.COMMENT_;

    @Override
    public void evaluation(int id,int score,String comment,String tags, final Callback<String> callback) {
        // id is sent as expertId; tags and comment are added with no null or empty check, so
        // whatever the caller passes is handed to the builder as is.
        OkHttpUtils.post().url(url)
                .addParams("expertId", String.valueOf(id))
                .addParams("score", String.valueOf(score))
                .addParams("tags", tags)
                .addParams("comment", comment)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    // msg must be present once status passes; otherwise get throws
                                    // JSONException, which is only printed, and the callback gets
                                    // no call.
                                    callback.onSuccess(jsonObject.get("msg").toString());

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
