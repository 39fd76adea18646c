/*
 * Sends three form POSTs for the community posts feature: one posts a text comment or reply, one
 * loads a page of posts, and one loads a page of comments under a post. Each builds its URL from
 * getBaseUrl plus a fixed path, adds form fields, and runs the call through a
 * JsonLoginRetryCallback that is handed both the built call and an inner StringCallback. The inner
 * callback parses the body as JSON and lets ResponseUtils.checkSuccess decide whether to go on. It
 * then gives the listener either the msg field or a list parsed with JsonUtils. Transport errors
 * reach the listener as onFailure with code -1000.
 */
package com.jalsavik.zhaimao.find.api;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.bean.LifeBean;
import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.net.ResponseUtils;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.common.utils.JsonUtils;

/**
 * 业主之家 房友说
 * 列表加载初始化
 */
public class CommunityListConverter extends ApiModel implements ListingSource<List<LifeBean>, List<CommentBean>> {

    /**
     * Tag for Logger output in the two list loaders; submitText logs under "TAG" instead.
     */
    private static String logTag = "CommunityLifeModel.class";

    /***
     * 提交发表内容
     *
     * @param lifeId      内容id
     * @param byReplyId   若是回复非lz数据，传其ID，否则为0
     * @param comment     内容
     */
    @Override
    public void submitText(final int lifeId, int type, int byReplyId, String comment, final LoginListener<String> listener) {

        // Every field is sent as a string, and type is sent as given with no zero check.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/expert/community/life/comment/my/add/v2"));

        postFormBuilder.addParams("lifeId", String.valueOf(lifeId));

        postFormBuilder.addParams("type", String.valueOf(type));

        // A byReplyId of 0 leaves the field out entirely. For example, 57 sends byReplyId=57,
        // while 0 sends nothing.
        if (byReplyId != 0) {
            postFormBuilder.addParams("byReplyId", String.valueOf(byReplyId));
        }
        postFormBuilder.addParams("comment", comment);

        // The same RequestCall is passed to the wrapper below along with the inner callback.
        RequestCall call = postFormBuilder.build();

        call.execute(new JsonLoginRetryCallback(call, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Transport failures use the fixed code -1000 and the exception message, which can
                // be null.
                if (null != listener)
                    listener.onFailure(-1000, e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                Logger.log("TAG", response);
                // With a null listener the body is logged but not parsed.
                if (null != listener) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // When checkSuccess returns false, the callback stops here and calls no
                        // listener method itself; any report the listener gets comes from
                        // checkSuccess, which is handed the listener.
                        if (!ResponseUtils.checkSuccess(jsonObject, listener))
                            return;
                        // get throws JSONException if msg is absent; that exception, like a body
                        // that is not JSON, is only printed below, and the listener gets no
                        // callback.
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
     * 加载列表 房友说
     *
     * @param communityType 1 专家之家，其他 业主之家
     * @param communityId
     * @param page          当前页
     */
    @Override
    public void loadPageByType(int communityType, int communityId, int page, final LoginListener<List<LifeBean>> listener) {

        // communityType 1 selects the expert path and any other value the owner path; both paths
        // take the same id and currentPage fields.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (communityType == 1)
            postFormBuilder.url(getBaseUrl().concat("/m/expert/community/life/list/v2"));
        else
            postFormBuilder.url(getBaseUrl().concat("/m/community/life/list/v2"));

        RequestCall requestCall = postFormBuilder
                .addParams("id", String.valueOf(communityId))
                .addParams("currentPage", String.valueOf(page))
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
                    try {
                        Logger.log(logTag, response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (!ResponseUtils.checkSuccess(jsonObject, listener))
                            return;
                        // "lifeCommunityList" must be present or get throws.
                        List<LifeBean> bean = JsonUtils.fromJsonByType(jsonObject.get("lifeCommunityList").toString(), new TypeToken<List<LifeBean>>() {
                        });
                        // The list goes to the listener as JsonUtils returns it.
                        listener.onSuccess(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

    }

    /**
     * 加载评论列表
     *
     * @param lifeId
     * @param page     当前页
     */
    @Override
    public void loadPage(int lifeId, int page, final LoginListener<List<CommentBean>> listener) {

        // There is no community type here: comments are always fetched from this one path, keyed
        // by lifeId and page.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getBaseUrl().concat("/m/expert/community/life/comment/list/v2"));

        RequestCall requestCall = postFormBuilder
                .addParams("lifeId", String.valueOf(lifeId))
                .addParams("currentPage", String.valueOf(page))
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
                    try {
                        Logger.log(logTag, response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (!ResponseUtils.checkSuccess(jsonObject, listener))
                            return;
                        // Unlike the post list, the comment list sits under lifeCommentList; a
                        // missing key throws, and the exception is only printed.
                        List<CommentBean> bean = JsonUtils.fromJsonByType(jsonObject.get("lifeCommentList").toString(), new TypeToken<List<CommentBean>>() {
                        });
                        listener.onSuccess(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

    }


}
