/*
 * Fetches a user's paged favorites from two server endpoints, one for communities and one for
 * houses, and hands parsed bean lists to the caller's Callback. Both methods post the same two
 * form fields and share one response path: log the body, pass the parsed JSON to
 * StatusUtils.status, and only when it returns true turn the dataList value into typed beans.
 * Requests run asynchronously, so results arrive later in the OkHttpUtils handlers, not on return.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommunityNewListBean;
import com.jalsavik.zhaimao.bean.HouseListBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesModel implements IFavoritesModel {

    /**
     * Endpoint for loadMoreDataCom; url1 below serves loadMoreDataHouse.
     */
    private String url = MUrl.FAVORITES_1;
    private String url1 = MUrl.FAVORITES_2;

    @Override
    public void loadMoreDataCom(int id, int currentPage, final Callback<List<CommunityNewListBean>> callback) {
        // Both values go as form strings, e.g. id 7 and currentPage 2 become "7" and "2"; the call
        // returns at once and the handlers below run when the response comes back.
        OkHttpUtils.post().url(url)
                .addParams("id", String.valueOf(id))
                .addParams("currentPage", String.valueOf(currentPage))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure maps to the fixed code -1000 with "error network";
                        // with a null callback the failure is silent.
                        if (callback != null) {
                            callback.onFail(-1000, "error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is logged before the null check, so it is logged even when no
                        // callback was given.
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // When StatusUtils.status returns false, no list is parsed and
                                // onSuccess is not called here.
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type so Json2Beans can build CommunityNewListBean items;
                                    // dataList.toString() turns the parsed array back into JSON
                                    // text.
                                    List<CommunityNewListBean> bean = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<CommunityNewListBean>>() {
                                    });
                                    callback.onSuccess(bean);
                                }
                            } catch (JSONException e) {
                                // A JSONException from a malformed body or a missing dataList key
                                // is only printed, and the callback receives neither onSuccess nor
                                // onFail.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void loadMoreDataHouse(int id, int currentPage, final Callback<List<HouseListBean>> callback) {
        // Same flow as loadMoreDataCom, but against url1 and parsing HouseListBean items.
        OkHttpUtils.post().url(url1)
                .addParams("id", String.valueOf(id))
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
                        MLog.i("TAG", response);
                        if (callback != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (StatusUtils.status(object, callback)) {
                                    Object dataList = object.get("dataList");
                                    List<HouseListBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<HouseListBean>>() {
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
}
