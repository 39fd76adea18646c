/*
 * Sends user actions (following, favouriting, liking a life post, logging a call and the two
 * slide-captcha steps) as form POSTs to paths appended to getBaseUrl(), and also loads district
 * data. Each action runs through a JsonLoginRetryCallback that wraps a StringCallback, and the
 * inner callback logs the raw text, parses it and reports to a LoginListener. The follow,
 * favourite and like handlers pass the parsed object through ResponseUtils.checkResponse before
 * reading "msg". The captcha handlers skip that check and convert the whole reply to a
 * CaptchaResponse. loadDistricts uses a BeanCallback and writes two lists into the application's
 * data holder instead of calling a listener.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.bean.response.MessageListResponse;
import com.jalsavik.zhaimao.find.callback.BeanCallback;
import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.mvp.view.ErrorView;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.common.utils.JsonUtils;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiServiceImpl extends ApiModel implements UserActionSource {
    @Override
    public void setFollowState(boolean isAdd, int id, LoginListener<String> listener) {
        // The builder is created first so that one code path can pick the URL and then add the
        // same expertId field for both follow and unfollow.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (isAdd){
            postFormBuilder.url(getBaseUrl().concat("/m/friendship/my/add/v2"));
        }else {
            postFormBuilder.url(getBaseUrl().concat("/m/friendship/my/cancel/v2"));
        }
        RequestCall call = postFormBuilder.addParams("expertId", String.valueOf(id)).build();
        // The built call goes into the wrapper and is also executed here; all JSON handling
        // happens in the inner StringCallback.
        call.execute(new JsonLoginRetryCallback(call,new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Logger.debug("TAG", response);
                if (listener == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // checkResponse also receives the listener; when it returns false the handler
                    // stops before onSuccess.
                    if (!ResponseUtils.checkResponse(jsonObject, listener)) {
                        return;
                    }
                    // A missing "msg" key throws JSONException, which is only printed, so the
                    // listener then hears nothing.
                    listener.onSuccess(jsonObject.get("msg").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Transport errors map to the fixed code -1000 with the exception's message.
                if (listener != null) listener.onFailure(-1000, e.getMessage());
            }
        }));
    }

    @Override
    public void saveCallRecord(int id, String userPhone, String expertPhone) {
        // No listener is taken, and the two phone strings are posted exactly as given alongside
        // the expert id.
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/calllog/add/v2")).addParams("expertId", String.valueOf(id)).addParams("userMobile", userPhone).addParams("expertMobile", expertPhone).build();
        call.execute(new JsonLoginRetryCallback(call,new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Logger.debug("TAG", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A null listener is passed, so the check's result only ends the handler
                    // early; nothing follows it either way.
                    if (!ResponseUtils.checkResponse(jsonObject, null)) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }
        }));
    }

    @Override
    public void checkSlideCaptcha(String phoneNumber, String token, float percentX, int type, LoginListener<CaptchaResponse> listener) {
        // String.valueOf turns a null token into the text "null" and formats percentX as a float,
        // so 0.5f becomes "0.5".
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/sms/img/slide/captcha"))
                .addParams("type", String.valueOf(type))
                .addParams("slideToken", String.valueOf(token))
                .addParams("percentX", String.valueOf(percentX))
                .addParams("mobileNumber", phoneNumber).build();
        call.execute(new JsonLoginRetryCallback(call,new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Logger.debug("TAG", response);
                // There is no checkResponse here, so whatever JsonUtils.fromJson returns goes
                // straight to onSuccess and any status in the reply is left for the listener to
                // read.
                CaptchaResponse captchaResponse= JsonUtils.fromJson(response,CaptchaResponse.class);
                listener.onSuccess(captchaResponse);
            }
            @Override
            public void onError(Call call, Exception e, int i) {
                if (listener != null) listener.onFailure(-1000, e.getMessage());
            }
        }));
    }

    @Override
    public void setLikeState(boolean isAdd, int type, int id, LoginListener<String> listener) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // This uses the same add/cancel switch as setFollowState, but for favourites, and both
        // paths post type and id as decimal strings.
        if (isAdd){
            postFormBuilder.url(getBaseUrl().concat("/m/favorites/my/add/v2"));
        }else {
            postFormBuilder.url(getBaseUrl().concat("/m/favorites/my/cancel/v2"));
        }
        RequestCall call = postFormBuilder.addParams("type", String.valueOf(type)).addParams("id", String.valueOf(id)).build();
        call.execute(new JsonLoginRetryCallback(call,new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Logger.debug("TAG", response);
                if (listener == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!ResponseUtils.checkResponse(jsonObject, listener)) {
                        return;
                    }
                    listener.onSuccess(jsonObject.get("msg").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Exception e, int i) {
                if (listener != null) listener.onFailure(-1000, e.getMessage());
            }
        }));
    }

    @Override
    public void requestSlideCaptcha(String phoneNumber, int type, LoginListener<CaptchaResponse> listener) {
        // Same path family as checkSlideCaptcha, but with no slideToken or percentX; the parsed
        // response goes straight to onSuccess.
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/sms/img/slide")).addParams("type", String.valueOf(type)).addParams("mobileNumber", phoneNumber).build();
        call.execute(new JsonLoginRetryCallback(call,new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Logger.debug("TAG", response);
                CaptchaResponse captchaResponse=JsonUtils.fromJson(response,CaptchaResponse.class);
                listener.onSuccess(captchaResponse);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (listener != null) listener.onFailure(-1000, e.getMessage());
            }
        }));
    }

    @Override
    public void likeLife(int lifeId, LoginListener<String> listener) {
        // Only an add path exists here, with no isAdd switch like the follow and favourite methods
        // have.
        RequestCall call = OkHttpUtils.post().url(getBaseUrl().concat("/m/expert/community/life/like/my/add/v2")).addParams("lifeId", String.valueOf(lifeId)).build();
        call.execute(new JsonLoginRetryCallback(call,new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Logger.debug("TAG", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!ResponseUtils.checkResponse(jsonObject, listener)) {
                        return;
                    }
                    // The cast needs "msg" to be a JSON string; a missing key throws
                    // JSONException, which is printed and not reported.
                    String msg = (String) jsonObject.get("msg");
                    listener.onSuccess(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (listener != null) listener.onFailure(-1000, e.getMessage());
            }
        }));
    }

    /**
     * Errors go to an ErrorView whose showError does nothing, so a failed load leaves the stored
     * filter data unchanged.
     */
    public void loadDistricts(final int cityId) {
        RequestCall requestCall = OkHttpUtils.post().url(getBaseUrl().concat("/data/list/district_area"))
                .addParams("cityId", String.valueOf(cityId)).build();
        requestCall.execute(new BeanCallback<MessageListResponse>(new ErrorView() {
            @Override
            public void showError(int code, String msg) {
            }
        }) {
            @Override
            public void onResponse(MessageListResponse response, int id) {
                // Builds two parallel lists: districts holds each top-level AreaBean, and areas
                // holds, at the same index, a copy of that bean's sub-area list.
                List<AreaBean> areaBeans = response.getDataList();
                List<AreaBean> districts = new ArrayList<>();
                List<List<AreaBean>> areas = new ArrayList<>();
                for (AreaBean areaBean : areaBeans) {
                    districts.add(areaBean);
                    List<AreaBean> areaList = new ArrayList<>();
                    List<AreaBean> areas1 = areaBean.getAreaList();
                    for (AreaBean areaBean1 : areas1) {
                        areaList.add(areaBean1);
                    }
                    // A top-level entry with id 0 gets an extra AreaBean named "不限" appended after
                    // its own sub-areas; [A(id 0, []), B(id 5, [x, y])] yields districts [A, B]
                    // and areas [[不限], [x, y]].
                    if (areaBean.getId() == 0) {
                        AreaBean areaBean1 = new AreaBean();
                        areaBean1.setName("不限");
                        areaList.add(areaBean1);
                    }
                    areas.add(areaList);
                }
                // The flat list is stored under key 1 and the nested lists under key 2.
                MyApplication.getInstance().getDataImp().setFilterData(1, districts);
                MyApplication.getInstance().getDataImp().setFilterData(2, areas);
            }
        });
    }
}
