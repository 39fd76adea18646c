/*
 * Loads a community's detail page and adds or cancels a favorite, each as a form POST run through
 * JsonLoginRetryCallback around a StringCallback. loadDetail turns one JSON response into a map of
 * named parts and passes that map to the listener. The parts are the share URL, favorite status,
 * the community bean, image URLs, options joined into one string, and five typed lists. The
 * favorite methods report only the server's msg field. All three methods send transport errors as
 * onFailure(-1000, message) and skip onSuccess when ResponseUtils.checkSuccess returns false.
 */
package com.jalsavik.zhaimao.find.api;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.CommunityBean;
import com.jalsavik.zhaimao.find.bean.ExpertBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.common.utils.JsonUtils;

/**
 * 业主之家 详情 收藏
 */
public class MapRepositoryImpl extends ApiModel implements DetailSource<Map<String, Object>> {

    /**
     * 加载小区详情
     *
     * @param communityId
     */
    @Override
    public void loadDetail(final int communityId, final LoginListener<Map<String, Object>> listener) {

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/community/index/v2"));

        // communityId goes out under the field name id.
        RequestCall requestCall = postFormBuilder
                .addParams("id", String.valueOf(communityId))
                .build();


        requestCall.execute(new JsonLoginRetryCallback(requestCall, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (null != listener)
                    listener.onFailure(-1000, e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                // The body is logged before the null-listener check, so every body is logged.
                Logger.log("TAG", response);
                if (null != listener) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!ResponseUtils.checkSuccess(jsonObject, listener))
                            return;
                        // The map keys below are what consumers of onSuccess look up, so renaming
                        // one breaks them. Every field is read with get, so a response missing any
                        // one key throws JSONException, which reaches the listener as a failure.
                        Map<String, Object> dataMap = new HashMap<>();
                        // shareUrl and favoriteStatus are stored as the raw objects that get
                        // returns, not converted to strings, so consumers must cast them to
                        // whatever JSON type the server sent.
                        dataMap.put("shareUrl", jsonObject.get("shareUrl"));
                        dataMap.put("favoriteStatus", jsonObject.get("favoriteStatus"));
                        // data is turned back into text and parsed as one CommunityBean;
                        // imgUrlList on the next line becomes a List<String>.
                        dataMap.put("bean", JsonUtils.fromJson(jsonObject.get("data").toString(), CommunityBean.class));
                        dataMap.put("imgUrlList", JsonUtils.parseStringList(jsonObject.get("imgUrlList").toString()));
                        List<String> options = JsonUtils.parseStringList(jsonObject.get("optionList").toString());
                        //拼接string
                        StringBuffer sb = new StringBuffer();
                        // Each option gets a trailing newline, so ["a","b"] becomes "a\nb\n" and
                        // an empty list gives "". The map stores this string rather than the list.
                        for (int j = 0; j < options.size(); j++) {
                            String option = options.get(j);
                            sb.append(option + "\n");
                        }
                        dataMap.put("optionList", sb.toString());
                        // The five lists are parsed with a TypeToken so Gson keeps the element
                        // types, and each is stored under the same name as its JSON key.
                        dataMap.put("expertList", JsonUtils.fromJsonByType(jsonObject.get("expertList").toString(), new TypeToken<List<ExpertBean>>() {
                        }));
                        dataMap.put("houseList", JsonUtils.fromJsonByType(jsonObject.get("houseList").toString(), new TypeToken<List<HouseListBean>>() {
                        }));
                        dataMap.put("lifeCommunityList", JsonUtils.fromJsonByType(jsonObject.get("lifeCommunityList").toString(), new TypeToken<List<LifeBean>>() {
                        }));
                        dataMap.put("commentList", JsonUtils.fromJsonByType(jsonObject.get("commentList").toString(), new TypeToken<List<CommentBean>>() {
                        }));
                        dataMap.put("communityList", JsonUtils.fromJsonByType(jsonObject.get("communityList").toString(), new TypeToken<List<CommunityBean>>() {
                        }));

                        // The map is handed over only after every key has been read, so a consumer
                        // never sees a partly filled map.
                        listener.onSuccess(dataMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure uses the same -1000 code as a network error, so the two
                        // cannot be told apart by code alone.
                        listener.onFailure(-1000, e.getMessage());
                    }
                }
            }
        }));
    }

    /**
     * 提交收藏
     *
     * @param type
     * @param favoriteId
     */
    @Override
    public void addFavorite(int type, int favoriteId, final LoginListener<String> listener) {

        // Adds a favorite. cancelFavorite sends the same type and id to the cancel path, so the two
        // differ only by URL.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/favorites/my/add/v2"));

        RequestCall requestCall = postFormBuilder
                .addParams("type", String.valueOf(type))
                .addParams("id", String.valueOf(favoriteId))
                .build();

        requestCall.execute(new JsonLoginRetryCallback(requestCall, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (null != listener)
                    listener.onFailure(-1000, e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                if (null != listener) {
                    Logger.log("TAG", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success only the msg text is passed on; a parse error is printed, and
                        // no listener method is called.
                        if (!ResponseUtils.checkSuccess(jsonObject, listener))
                            return;
                        String msg = jsonObject.get("msg").toString();
                        listener.onSuccess(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * 取消收藏
     *
     * @param type
     * @param favoriteId
     */
    @Override
    public void cancelFavorite(int type, int favoriteId, final LoginListener<String> listener) {
        // Cancels a favorite, with parameters mirroring addFavorite.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/favorites/my/cancel/v2"));

        RequestCall requestCall = postFormBuilder
                .addParams("type", String.valueOf(type))
                .addParams("id", String.valueOf(favoriteId))
                .build();

        requestCall.execute(new JsonLoginRetryCallback(requestCall, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (null != listener)
                    listener.onFailure(-1000, e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                if (null != listener) {
                    Logger.log("TAG", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Handled the same way as in addFavorite: msg on success, and printing
                        // only on JSONException.
                        if (!ResponseUtils.checkSuccess(jsonObject, listener))
                            return;
                        String msg = jsonObject.get("msg").toString();
                        listener.onSuccess(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }
}
