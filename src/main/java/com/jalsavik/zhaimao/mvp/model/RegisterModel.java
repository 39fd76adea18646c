/*
 * Registers a mobile number with a verification code. When StatusUtils.status accepts the reply,
 * the returned "userData" is parsed and stored as the current UserBean in the application's data
 * holder. The server's "msg" is then passed to the callback. Transport errors report -1000.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterModel implements IRegisterModel<String> {
    /**
     * The field is public, static and not final, so any code can change the endpoint for every
     * instance.
     */
    public static String url = MUrl.URL_REGISTER;

    @Override
    public void register(String num, String verCode, final Callback<String> callback) {
        OkHttpUtils.post().url(url)
                .addParams("mobileNumber", num)
                .addParams("code", verCode)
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
                        if (callback != null) {
                            MLog.i("TAG", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    //先保存用户信息再返回
                                    Object expertData = jsonObject.get("userData");
                                    // The value read from "userData" is parsed with Json2Beans
                                    // into a UserBean.
                                    UserBean userBean = Json2Beans.getJson(expertData.toString(), UserBean.class);
                                    MyApplication.getInstance().getDataImp().setUserBean(userBean);
                                    // If "msg" is missing, the JSONException comes after the user
                                    // was already stored, so the data holder is updated but the
                                    // callback hears nothing.
                                    Object msg = jsonObject.get("msg");
                                    String s = msg.toString();
                                    callback.onSuccess(s);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
