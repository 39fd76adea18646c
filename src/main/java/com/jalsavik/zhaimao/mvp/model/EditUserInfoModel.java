/*
 * Sends a user's edited profile fields as a form POST to the edit-user-info endpoint and reports
 * the outcome through a Callback<String>. update builds the form and returns once the request is
 * sent. The anonymous StringCallback later either reports a transport failure or parses the reply
 * and passes the raw response text to onSuccess.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoModel implements IEditUserInfoModel<String> {

    private String url = MUrl.EDIT_USER_INFO;

    @Override
    public void update(UserBean userBean, final Callback<String> callback) {
        // Only non-null fields become form params, so a null name, sex or imgUrl leaves that field
        // out of the request; an empty string is still sent.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);

        String name = userBean.getName();
        if (name != null) {
            postFormBuilder.addParams("name", name);
        }
        String sex = userBean.getSex();
        if (sex != null) {
            postFormBuilder.addParams("sex", sex);
        }
        String imgUrl = userBean.getImgUrl();
        if (imgUrl != null) {
            postFormBuilder.addParams("imgUrl", imgUrl);
        }

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Every model in this package reports a transport failure as code -1000 with the
                // message "error network".
                if (callback != null) {
                    callback.onFail(-1000, "error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (callback != null) {
                    try {
                        Logger.log("TAG", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // onSuccess gets the unparsed response string only when StatusUtils.status
                        // returns true for the parsed object; a body that is not valid JSON is
                        // only printed, and the callback gets no call.
                        if (StatusUtils.status(jsonObject, callback)) {
                            callback.onSuccess(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
