/*
 * Fetches the current account with a parameterless GET and returns the reply's data object as a
 * UserBean. Network errors become onFail(-1000, "error network"), and a reply is parsed only after
 * StatusUtils.status accepts it. Unlike the login path, the bean only goes to the caller and is
 * not stored.
 */
package com.jalsavik.zhaimao.mvp.model;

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

public class MyAccModel implements IMyAccModel<UserBean> {
    private String url= MUrl.MY_ACCOUNT;
    @Override
    public void getMyData(final Callback<UserBean> callback) {
        OkHttpUtils.get()
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(callback!=null){
                    callback.onFail(-1000,"error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A null callback means the reply is neither logged nor parsed.
                if(callback!=null){
                    MLog.i("TAG",response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (StatusUtils.status(obj, callback)) {
                          Object json=obj.get("data");
                            UserBean userBean=Json2Beans.getJson(json.toString(),UserBean.class);
                            callback.onSuccess(userBean);
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON or lacks a data key ends at this stack
                        // trace, with no call on the callback.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
