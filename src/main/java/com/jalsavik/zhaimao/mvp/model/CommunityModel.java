/*
 * Backs a community detail screen. getData fetches one community and unpacks a large response into
 * a map keyed by the JSON field names. From that one object the caller reads the share link,
 * favourite flag, community bean, images, option text, experts, houses, life posts, comments and
 * neighbouring communities. getCommunityNearby returns option strings from a second endpoint.
 * favoritesAdd and favoritesCancel post type and id and report the server msg. All four run
 * asynchronously and answer through Callback: onFail(-1000, ...) for network errors, and success
 * only after StatusUtils.status approves the JSON.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommentBean;
import com.jalsavik.zhaimao.bean.CommunityBean;
import com.jalsavik.zhaimao.bean.ExpertBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.bean.LifeBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 小区
 */

public class CommunityModel implements ICommunityModel<Map<String, Object>> {

    //小区详情接口
    private String url = MUrl.COMMUNITY;

    //附近小区
    private String url1 = MUrl.COMMUNITY_NEARBY;

    //添加收藏
    private String url2 = MUrl.COMMUNITY_FAVORITES_ADD;

    //取消收藏
    private String url3 = MUrl.COMMUNITY_FAVORITES_CANCEL;

    //小区详情
    @Override
    public void getData(int id, final Callback<Map<String, Object>> callback) {
        OkHttpUtils.post()
                .url(url)
                .addParams("id", String.valueOf(id))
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
                        // Logged before the null check, so the body appears even when no callback
                        // was passed.
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    // Entries are stored under the same keys they had in the JSON,
                                    // except that optionList becomes one joined string; callers
                                    // must cast each value to its actual type.
                                    Map<String, Object> map = new HashMap<>();
                                    //分享链接
                                    Object shareUrl = object.get("shareUrl");
                                    // shareUrl and favoriteStatus are stored as the raw values
                                    // org.json returns, for example a String or an Integer,
                                    // without conversion.
                                    map.put("shareUrl", shareUrl);

                                    //收藏标识
                                    Object favoriteStatus = object.get("favoriteStatus");
                                    map.put("favoriteStatus", favoriteStatus);

                                    //小区
                                    CommunityBean bean = Json2Beans.getJson(object.get("data").toString(), CommunityBean.class);
                                    // data becomes a single CommunityBean through class-based
                                    // parsing, unlike the list fields below, which need a
                                    // TypeToken.
                                    map.put("bean", bean);

                                    //小区图
                                    List<String> strings = Json2Beans.getList(object.get("imgUrlList").toString());
                                    // imgUrlList is parsed into plain strings with
                                    // Json2Beans.getList.
                                    map.put("imgUrlList", strings);

                                    //房产属性
                                    List<String> oplist = Json2Beans.getList(object.get("optionList").toString());
                                    // Options are joined with a newline after each one, so
                                    // ["A","B"] gives "A\nB\n" with a trailing newline, and an
                                    // empty list gives an empty string.
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < oplist.size(); i++) {
                                        sb.append(oplist.get(i) + "\n");
                                    }
                                    // The value under optionList is therefore a String, not a
                                    // List, unlike what getCommunityNearby returns for the same
                                    // key.
                                    map.put("optionList", sb.toString());

                                    //专家列表
                                    List<ExpertBean> expertBeanList = Json2Beans.getJsonList(object.get("expertList").toString(),
                                            new TypeToken<List<ExpertBean>>() {
                                            });
                                    map.put("expertList", expertBeanList);

                                    //房源列表
                                    List<HouseListBean> houseBeans = Json2Beans.getJsonList(object.get("houseList").toString(), new TypeToken<List<HouseListBean>>() {
                                    });
                                    // Each get throws JSONException if its key is absent, so one
                                    // missing list discards the whole map, because onSuccess is
                                    // never reached.
                                    map.put("houseList", houseBeans);

                                    //生活圈列表
                                    List<LifeBean> lifeBeen = Json2Beans.getJsonList(object.get("lifeCommunityList").toString(), new TypeToken<List<LifeBean>>() {
                                    });
                                    map.put("lifeCommunityList", lifeBeen);

                                    //评论列表
                                    List<CommentBean> commentBeen = Json2Beans.getJsonList(object.get("commentList").toString(), new TypeToken<List<CommentBean>>() {
                                    });
                                    map.put("commentList", commentBeen);
                                    //附近小区
                                    List<CommunityBean> communityBeen = Json2Beans.getJsonList(object.get("communityList").toString(), new TypeToken<List<CommunityBean>>() {
                                    });
                                    map.put("communityList", communityBeen);

                                    // The map is delivered only after every field above has
                                    // parsed; no partial result is ever sent.
                                    callback.onSuccess(map);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //附近小区
    @Override
    public void getCommunityNearby(int id, int currentPage, final Callback<List<String>> callback) {
        // Only id is posted, and the response's optionList array is returned as plain strings.
        OkHttpUtils
                .post()
                .url(url1)
                .addParams("id", String.valueOf(id))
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
                        // Concatenating with "" turns a null response into the text "null", so the
                        // log call always receives a string.
                        MLog.i("TAG", "" + response);
                        if (callback != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    Object optionList = object.get("optionList");
                                    List<String> list = Json2Beans.getList(optionList.toString());
                                    callback.onSuccess(list);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //添加收藏
    @Override
    public void favoritesAdd(int type, int id, final Callback<String> callback) {
        // favoritesAdd and favoritesCancel differ only in endpoint: both post type and id and
        // return the server msg.
        OkHttpUtils.post()
                .url(url2)
                .addParams("type", String.valueOf(type))
                .addParams("id", String.valueOf(id))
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
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    // msg is read with get, so a response without it throws, and
                                    // the callback receives nothing.
                                    callback.onSuccess(object.get("msg").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //取消收藏
    @Override
    public void favoritesCancel(int type, int id, final Callback<String> callback) {
        // Same request shape as favoritesAdd, aimed at the cancel endpoint.
        OkHttpUtils.post()
                .url(url3)
                .addParams("type", String.valueOf(type))
                .addParams("id", String.valueOf(id))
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
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    callback.onSuccess(object.get("msg").toString());
                                }
                            } catch (JSONException e) {
                                // As in favoritesAdd, a parse failure is only printed.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
