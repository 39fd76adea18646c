/*
 * Registers or logs in with a mobile number and verification code. Before sending, it deletes
 * every stored notification through NotificationDao. On a successful response it parses userData
 * into a UserBean, saves it through the application's data layer, and then passes the msg text to
 * the listener. Transport errors arrive as onFailure(-1000, message).
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.common.push.db.NotificationDao;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.common.utils.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册登录验证
 */
public class RegisterModel extends ApiModel implements QuerySource<String> {

    /***
     * 手机号 验证码 注册登录
     *
     * @param mobile
     * @param code
     */
    @Override
    public void registerByMobile(final String mobile, final String code, final LoginListener<String> listener) {

        // The notification store is cleared before the request is even built, so it is emptied
        // even when the request later fails or the code is rejected.
        NotificationDao.Companion.getInstance(AppConfig.getInstance().getApplication()).deleteAll();

        RequestCall call = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/register/v2"))
                .addParams("mobileNumber", mobile)
                .addParams("code", code)
                .build();

        call.execute(new JsonLoginRetryCallback(call, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (null != listener) {
                    listener.onFailure(-1000, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (null != listener) {
                    Logger.log("TAG", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // When checkSuccess returns false, no user is saved.
                        if (!ResponseUtils.checkSuccess(jsonObject, listener)) return;
                        // If userData is missing, get throws before saveUser, so no user is
                        // stored, and the exception is only printed.
                        UserBean bean = JsonUtils.fromJson(jsonObject.get("userData").toString(), UserBean.class);
                        // Saving comes first: if msg were missing, the user would already be
                        // stored when the JSONException is thrown on the next line.
                        MyApplication.getInstance().getDataImp().saveUser(bean);
                        listener.onSuccess(jsonObject.get("msg").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

}
