/*
 * Loads one page of ShopBean records for an id by posting id and currentPage to
 * MUrl.COMMENT_MANAGE. StatusUtils.status checks the JSON reply; its dataList value is then turned
 * into a List<ShopBean> by Json2Beans and a Gson TypeToken and handed to onSuccess. Network errors
 * produce onFail(-1000, "error network"). Parse errors are only printed and the callback is not
 * called.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.find.bean.ShopBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.utils.StatusUtils;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentManageModel implements ICommentManageModel<List<ShopBean>> {
    private String url = MUrl.COMMENT_MANAGE;

    @Override
    public void loadMoreData(int id, int currentPage, final Callback<List<ShopBean>> callback) {
        // Both values go as decimal strings, for example page 2 becomes "2".
        OkHttpUtils.post().url(url).addParams("id", String.valueOf(id)).addParams("currentPage", String.valueOf(currentPage))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null)
                    callback.onFail(-1000, "error network");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.log("TAG", response);
                if (callback != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if (StatusUtils.status(object, callback)) {
                            // toString turns the dataList value back into JSON text for Gson; a
                            // missing dataList key throws JSONException and ends in the catch.
                            Object dataList = object.get("dataList");
                            // The anonymous TypeToken subclass keeps List<ShopBean> at runtime
                            // for Gson.
                            List<ShopBean> list = Json2Beans.getJsonList(dataList.toString(), new TypeToken<List<ShopBean>>() {
            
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
