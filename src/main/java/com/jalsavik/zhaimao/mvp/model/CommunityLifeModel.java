/*
 * Serves the life-circle screens through three methods: one pages life posts for either an expert
 * or a community, one pages the comments under a post, and one posts a new comment. Each builds a
 * form POST through OkHttpUtils, runs it asynchronously, and routes the answer to a Callback.
 * Transport errors become onFail(-1000, ...), and a parsed body reaches onSuccess only after
 * StatusUtils.status accepts it. The four endpoint fields are fixed from MUrl at construction and
 * are read by the methods without being changed.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 小区-生活圈
 */

public class CommunityLifeModel implements ICommunityLifeModel<List<LifeBean>, List<CommentBean>> {

    /**
     * Static log tag shared by all instances; comment() logs under the literal "TAG" rather than
     * this value.
     */
    private static String TAG = "CommunityLifeModel.class";

    //小区切换成生活圈
    private String url = MUrl.COMMUNITY_LIFE;
    //专家切换成生活圈
    private String url_ = MUrl.EXPERT_LIFE;
    //生活圈评论列表
    private String url1 = MUrl.COMMUNITY_LIFE_COMMENTS;
    //生活圈评论
    private String url2 = MUrl.COMMUNITY_LIFE_COMMENT;

    @Override
    public void getExpLifeComList(int flag, int id, int currentPage, final Callback<List<LifeBean>> callback) {
        // The builder is held in a variable so the endpoint can be picked first, before the shared
        // parameters are added: only flag 1 selects the expert endpoint, and 0 or any other value,
        // for example 2, falls back to the community one.
        PostFormBuilder post = OkHttpUtils.post();
        //专家、小区切换生活圈
        if (flag == 1) {//专家frag点进来
            post.url(url_);
        } else {//默认是小区
            post.url(url);
        }
        // The same id and currentPage fields go to whichever endpoint was chosen.
        post.addParams("id", String.valueOf(id))
                .addParams("currentPage", String.valueOf(currentPage))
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
                            try {
                                MLog.i(TAG, response);
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    // Posts are read from lifeCommunityList rather than dataList;
                                    // if that key is missing, get throws JSONException and the
                                    // callback is never answered.
                                    List<LifeBean> list = Json2Beans.getJsonList(object.get("lifeCommunityList").toString(), new TypeToken<List<LifeBean>>() {
                                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The id argument is posted as lifeId. Inside the handlers, the int id parameter is the
     * request id supplied by OkHttpUtils and shadows this argument.
     */
    @Override
    public void getComLifeComList(final int id, int currentPage, final Callback<List<CommentBean>> callback) {
        OkHttpUtils
                .post()
                .url(url1)
                .addParams("lifeId", String.valueOf(id))
                .addParams("currentPage", String.valueOf(currentPage))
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
                            try {
                                MLog.i(TAG, response);
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    // Comments come from lifeCommentList and are parsed through a
                                    // TypeToken so that the CommentBean element type survives
                                    // erasure.
                                    List<CommentBean> list = Json2Beans.getJsonList(object.get("lifeCommentList").toString(), new TypeToken<List<CommentBean>>() {
                                    });
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 生活圈评论
     */
    @Override
    public void comment(int id, int type, int byReplyId, String content, final Callback<String> callback) {
        // Building step by step lets byReplyId be inserted conditionally between the fixed fields.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(url2);
        builder.addParams("lifeId", String.valueOf(id));
        builder.addParams("type", String.valueOf(type));
        // Zero omits byReplyId entirely, so the request then carries only lifeId, type and
        // comment; any non-zero value, including a negative one, is sent.
        if (byReplyId != 0) {
            builder.addParams("byReplyId", String.valueOf(byReplyId));
        }
        builder.addParams("comment", content);
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Unlike the other two handlers in this class, this one logs the body even
                        // when no callback was given.
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    // Success yields the server's msg field as text rather than a
                                    // parsed bean.
                                    callback.onSuccess(object.get("msg").toString());
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing msg key is only printed; the
                                // callback is not told.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
