/*
 * Updates the user's profile by posting only the non-null name, sex and image URL of a UserBean.
 * After ResponseUtils.checkSuccess passes, the listener receives the whole raw response string
 * rather than a single field. Transport errors come back as onFailure(-1000, message).
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料修改
 */
public class FeedbackRepository extends ApiModel implements SubmitSource<String> {

    /**
     * 编辑 user 信息，为null的字段不提交
     * @param user
     */
    @Override
    public void submitUser(UserBean user, final LoginListener<String> listener) {

        // user must be non-null, because its getters are called directly.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        postFormBuilder.url(getBaseUrl().concat("/m/profile/update/v2"));

        // A null getter result omits its field, so a bean with only name set sends just name. An
        // empty string is not null and is still sent.
        String name = user.getName();
        if (null != name)
            postFormBuilder.addParams("name", name);
        String sex = user.getSex();
        if (null != sex)
            postFormBuilder.addParams("sex", sex);
        String imgUrl = user.getImgUrl();
        if (null != imgUrl)
            postFormBuilder.addParams("imgUrl", imgUrl);

        RequestCall call = postFormBuilder.build();

        call.execute(new JsonLoginRetryCallback(call, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (null != listener)
                    listener.onFailure(-1000, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if (null != listener) {
                    try {
                        Logger.log("TAG", response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (!ResponseUtils.checkSuccess(jsonObject, listener))
                            return;
                        // The listener gets the body text itself, so callers must parse it if they
                        // need fields from it.
                        listener.onSuccess(response);

                    } catch (JSONException e) {
                        // A body that is not JSON ends here: it is printed only, and the listener
                        // gets no call.
                        e.printStackTrace();
                    }
                }
            }
        }));

    }
}
