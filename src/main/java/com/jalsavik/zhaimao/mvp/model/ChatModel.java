/*
 * Saves a chat message for an expert by posting expertId and info to MUrl.URL_CHAT_ADD_CONTENT.
 * Network errors give onFail(-1000, "error network"). Otherwise StatusUtils.status decides whether
 * onSuccess receives the reply's msg value as text.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatModel implements IChatModel {
    private String url = MUrl.URL_CHAT_ADD_CONTENT;
    @Override
    public void saveChatContent(int id, String info, final Callback callback) {
        // The expert id is sent as its decimal string.
        OkHttpUtils.post().url(url).addParams("expertId",String.valueOf(id))
                .addParams("info",info).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null)
                    callback.onFail(-1000, "error network");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.log("TAG", response);
                if (callback != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if (StatusUtils.status(object, callback)) {
                            Object msg = object.get("msg");
                            callback.onSuccess(msg.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
