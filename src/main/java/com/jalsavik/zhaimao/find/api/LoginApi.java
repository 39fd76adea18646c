/*
 * Logs a user in by mobile number and code, or by user id and dynamic password. On a reply that
 * ResponseUtils accepts, it parses "userData" into a UserBean and saves it through the
 * application's data layer. It then passes the server's "msg" to the listener. A third method
 * sends the same dynamic-password request with a caller-supplied raw Callback and does none of
 * this parsing or saving.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.common.utils.JsonUtils;
import com.jalsavik.zhaimao.common.push.PushHelper;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoginSource<String>, so the success value is the server message text, not the user
 * object.
 */
public class LoginApi extends ApiModel implements LoginSource<String> {

    /**
     * Log tag only.
     */
    private String tag = "LoginModel.class";

    @Override
    public void loginByMobile(final String mobile, String code, final LoginListener<String> listener) {
        // Push state is reset before the request is even built, so it happens whether or not this
        // login later succeeds.
        PushHelper.INSTANCE.reset(AppConfig.getInstance().getApplication());
        RequestCall mCall = OkHttpUtils.post().url(getBaseUrl().concat("/m/login/mobilenum/v2"))
                .addParams("mobileNumber", mobile)
                .addParams("code", code)
                .build();

        mCall.execute(new JsonLoginRetryCallback(mCall, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.onFailure(-1000, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    Logger.log(tag, response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // When ResponseUtils.check returns false, the method returns before any
                        // user is saved or success is reported.
                        boolean isSuccess = ResponseUtils.check(jsonObject, listener);
                        if (!isSuccess) {
                            return;
                        }
                        // "userData" is required; if it is absent, JSONException skips both the
                        // save and the success callback.
                        Object obj = jsonObject.get("userData");
                        UserBean bean = JsonUtils.fromJson(obj.toString(), UserBean.class);
                        // The stored user is given the mobile number the caller passed in,
                        // whatever the reply contained.
                        bean.setMobile(mobile);
                        // The user is saved before the listener is told of success, so a listener
                        // that reads the saved user sees the new one.
                        MyApplication.getInstance().getDataImp().saveUser(bean);

                        // The message is converted with toString, so a non-string value still
                        // reaches the listener as text.
                        Object msg = jsonObject.get("msg");
                        listener.onSuccess(msg.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    @Override
    public void loginByDynamicPassword(String mobile, String password, final LoginListener<String> listener) {
        // The mobile argument is sent under the "userId" parameter and the password as "pswd".
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/login/dynamicpswd/v2"))
                .addParams("userId", mobile)
                .addParams("pswd", password)
                .build();

        call.execute(new JsonLoginRetryCallback(call, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.onFailure(-1000, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    Logger.log(tag, response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean isSuccess = ResponseUtils.check(jsonObject, listener);
                        if (!isSuccess) {
                            return;
                        }
                        Object obj = jsonObject.get("userData");
                        UserBean bean = JsonUtils.fromJson(obj.toString(), UserBean.class);
                        // Unlike loginByMobile, no mobile number is set on the bean before it is
                        // saved.
                        MyApplication.getInstance().getDataImp().saveUser(bean);

                        Object msg = jsonObject.get("msg");
                        listener.onSuccess(msg.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Same endpoint and parameters as loginByDynamicPassword, but the caller's Callback gets the
     * raw reply. No user is saved and no JsonLoginRetryCallback wrapper is used.
     */
    public void requestDynamicLogin(String userId, String password, final Callback callback) {
        RequestCall loginCall = OkHttpUtils.post().url(getBaseUrl().concat("/m/login/dynamicpswd/v2"))
                .addParams("userId", userId)
                .addParams("pswd", password)
                .build();
        // Executed directly on the RequestCall, not through the inherited executeCall.
        loginCall.execute(callback);
    }
}
