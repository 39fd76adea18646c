/*
 * Loads one page of comments for an id by posting id and currentPage to
 * MUrl.COMMUNITY_COMMENT_LIST. The list sits under the commentList key rather than dataList, and
 * Json2Beans turns it into CommentBean objects. Network errors give onFail(-1000, "error
 * network"). StatusUtils.status decides whether onSuccess receives the list.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.bean.CommentBean;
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

/**
 * 评论列表model
 */
public class CommentsModel implements ICommentsModel<List<CommentBean>> {
    private String url = MUrl.COMMUNITY_COMMENT_LIST;
    @Override
    public void loadMoreData(int id, int currentPage, final Callback<List<CommentBean>> callback) {
        // Page numbers and ids are posted as decimal strings, for example page 1 becomes "1".
        OkHttpUtils.post().url(url).addParams("id",String.valueOf(id))
                .addParams("currentPage", String.valueOf(currentPage))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A null callback makes network errors go unreported.
                if (callback != null)
                    callback.onFail(-1000, "error network");
            }

            @Override
            public void onResponse(String response, int id) {
                // With a null callback the response is neither logged nor parsed.
                if (callback != null) {
                        MLog.i("TAG", response);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if (StatusUtils.status(object, callback)) {
                            // The anonymous TypeToken subclass keeps List<CommentBean> available
                            // to Gson at runtime; a missing commentList key throws JSONException
                            // instead.
                            List<CommentBean> list = Json2Beans.getJsonList(object.get("commentList").toString(), new TypeToken<List<CommentBean>>() {
            
            });
                            callback.onSuccess(list);
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed, so a bad reply gives no callback at all.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
