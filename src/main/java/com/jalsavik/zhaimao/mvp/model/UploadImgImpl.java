/*
 * Uploads one or several local image files as multipart parts named pic and returns the list of
 * strings the server puts in dataList. Both uploadImage overloads build a POST to the upload
 * endpoint, send it asynchronously and parse the reply the same way. Unlike the search models,
 * they do not call StatusUtils.status. Any body that parses and holds dataList counts as success,
 * and a parse error is reported to the callback as -1000 "error data".
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.global.MUrl;
import com.jalsavik.zhaimao.utils.MLog;
import com.zaltelio.android.module.datautil.Json2Beans;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImgImpl implements IUploadImg<List<String>> {
    private String url = MUrl.URL_UPLOAD_IMG;
    /**
     * Log tag for the MLog calls.
     */
    private String TAG = "UploadImgImpl.class";

    @Override
    public void uploadImage(String files, final Callback<List<String>> callback) {
        // The path is wrapped as given; this method does not check that the file exists.
        File file = new File(files);
        MLog.i(TAG, "图片地址\n" + file.getName());
        MLog.i(TAG, "图片地址\n" + file.getAbsolutePath());
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url)
                .addFile("pic", file.getName(), file);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail(-1000, "error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {

                if (callback != null) {
                    MLog.i(TAG, "上传图片\n" + response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);

                        // With no status check, any body that parses and contains dataList is
                        // treated as success.
                        Object dataList = jsonObject.get("dataList");
                        List<String> imgs = Json2Beans.getJsonList(dataList.toString(),
                                new TypeToken<List<String>>() {
                                });
                        callback.onSuccess(imgs);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike onError, this path reports -1000 with "error data", so callers
                        // can tell a bad reply from a failed transport only by the message.
                        callback.onFail(-1000, "error data");
                    }
                }

            }
        });
    }

    @Override
    public void uploadImage(List<String> files, final Callback<List<String>> callback) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);
        // Each path adds one more part under the same name pic, so three paths send three pic
        // parts, and an empty list sends a request with no files.
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            builder.addFile("pic", file.getName(), file);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail(-1000, "error network");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (callback != null) {
                    MLog.i(TAG, "上传图片\n" + response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // No status check precedes this read either, so a response without
                        // dataList reaches onFail instead of onSuccess.
                        Object dataList = jsonObject.get("dataList");
                        List<String> imgs = Json2Beans.getJsonList(dataList.toString(),
                                new TypeToken<List<String>>() {
                                });
                        callback.onSuccess(imgs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reports errors the same way as the single-file overload, with the same
                        // code and message.
                        callback.onFail(-1000, "error data");
                    }
                }
            }
        });
    }
}
