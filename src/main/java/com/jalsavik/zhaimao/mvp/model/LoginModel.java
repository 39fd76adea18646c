/*
 * Posts login forms over OkHttp and, on an accepted reply, parses userData into a UserBean, stores
 * it through MyApplication's data layer and passes the reply's msg string to the caller. Both
 * Callback-based methods follow one path: a network failure becomes onFail(-1000, "error
 * network"), a reply is read only when a callback exists, and StatusUtils.status decides whether
 * parsing continues. The extra loginDyn overload sends the same form but gives the unparsed reply
 * to a raw OkHttp callback, so it stores nothing.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements ILoginModel<String> {
    private String TAG="LoginModel.class";
    private String dynamicLoginUrl=MUrl.DYNAMIC_LOGIN;
    private String url=MUrl.URL_LOGIN;
    @Override
    public void loginDyn(String userId,String pswd,final Callback<String> callback) {
        OkHttpUtils.post().url(dynamicLoginUrl)
                .addParams("userId",userId)
                .addParams("pswd",pswd)
                .build().execute(new StringCallback() {
            // loginDyn reports network errors to its callback through onFail.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail(-1000,"error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // With a null callback the whole reply is skipped, logging and saveUserInfo
                // included, so a login made without a callback stores no user.
                if (callback != null) {
                    Logger.log(TAG, response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only a reply that StatusUtils.status accepts reaches the parsing below;
                        // for any other, this method neither saves a user nor calls onSuccess.
                        if (StatusUtils.status(object, callback)) {
                            Object json = object.get("userData");
                            UserBean userBean = Json2Beans.getJson(json.toString(), UserBean.class);
                            // The user is saved before onSuccess fires, so a listener that reads
                            // stored user info inside onSuccess already sees the new login.
                            MyApplication.getInstance().getDataImp().saveUserInfo(userBean);
                            callback.onSuccess(object.get("msg").toString());
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing userData or msg key ends here with a stack
                        // trace, and the callback gets neither onSuccess nor onFail.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void login(final String mobileNumber, final String code, final Callback<String> callback) {
      OkHttpUtils.post().addParams("mobileNumber",mobileNumber)
              .addParams("code",code)
              .url(url)
              .build().execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
              if (callback != null) {
                  callback.onFail(-1000,"error network");
              }
          }

          @Override
          public void onResponse(String response, int id) {
              if (callback != null) {
                  Logger.log(TAG, response);
                  try {
                      JSONObject object = new JSONObject(response);
                      if (StatusUtils.status(object, callback)) {
                          Object json = object.get("userData");
                          UserBean userBean = Json2Beans.getJson(json.toString(), UserBean.class);
                          // The number passed in overwrites whatever mobile value the parsed
                          // userData carried, before the bean is saved.
                          userBean.setMobile(mobileNumber);
                          MyApplication.getInstance().getDataImp().saveUserInfo(userBean);
                          callback.onSuccess(object.get("msg").toString());
                      }
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
              }
          }
      });
    }

    /**
     * Sends the same userId and pswd form as the other loginDyn but hands the raw reply to the
     * OkHttp callback, skipping the status check, parsing and saveUserInfo.
     */
    public void loginDyn(String userId, String pswd, com.zhy.http.okhttp.callback.Callback callback) {
        OkHttpUtils.post().url(dynamicLoginUrl)
                .addParams("userId",userId)
                .addParams("pswd",pswd)
                .build().execute(callback);
    }
}
