/*
 * Fetches a page of recent chat entries for an id, optionally narrowed by a keyword, and returns
 * them as RecentBean objects. Each successful page is also passed to ContactUtil.saveSysIdsRecent
 * before the callback gets it, so that side effect runs on every page that loads.
 */
package com.jalsavik.zhaimao.mvp.model;

import android.text.TextUtils;

import com.jalsavik.zhaimao.bean.RecentBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.hx.ContactUtil;
import com.jalsavik.zhaimao.utils.MLog;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentModel implements IRecentModel <List<RecentBean>>{
    private String url = MUrl.URL_CHAT_LIST;
    @Override
    public void loadMoreData(int id, String keyword, int currentPage, final Callback<List<RecentBean>> callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(url)
                .addParams("id", String.valueOf(id))
                .addParams("currentPage", String.valueOf(currentPage));
        if (!TextUtils.isEmpty(keyword)) {
            postFormBuilder.addParams("keyword", keyword);
        }
        postFormBuilder
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(callback!=null){
                            callback.onFail(-1000,"error network");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Nothing is parsed or saved when callback is null, so ContactUtil only
                        // sees lists from calls that supplied a callback.
                        if(callback!=null){
                            MLog.i("TAG", response);
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                if (StatusUtils.status(jsonObject, callback)) {
                                    Object dataList = jsonObject.get("dataList");
                                    List<RecentBean> list = Json2Beans.fromJsonToArray(dataList.toString(), RecentBean.class);
                                    // Saving comes before onSuccess, so the callback always runs
                                    // after the ids have been handed to ContactUtil.
                                    ContactUtil.saveSysIdsRecent(list);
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
