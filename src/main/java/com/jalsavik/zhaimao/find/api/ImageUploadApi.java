/*
 * Uploads one local image file as a multipart POST and reports the list of path strings that the
 * server returns. The file goes to the common URL from AppConfig rather than the ApiModel base
 * URL. The reply's "dataList" array is parsed into a List<String> for the listener. Transport and
 * parse failures both reach onFailure with -1000.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.common.utils.JsonUtils;
import com.jalsavik.zhaimao.find.callback.JsonLoginRetryCallback;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.pro.base.impl.ApiModel;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadApi extends ApiModel implements ImageUploadSource<List<String>> {
    /**
     * Log tag only; it does not affect the request.
     */
    private String tag = "UploadImgImpl.class";

    @Override
    public void uploadImage(final String path, final LoginListener<List<String>> listener) {
        // The File is built straight from the given path; nothing here checks that it exists
        // before it is attached.
        File f = new File(path);
        Logger.log(tag, "图片地址\n" + f.getName());
        Logger.log(tag, "图片地址\n" + f.getAbsolutePath());

        // Uses getCommonUrl, so uploads can go to a different host from the other calls that use
        // getBaseUrl. The part is named "pic" and carries the file's own name.
        RequestCall requestCall = OkHttpUtils.post()
                .url(AppConfig.getInstance().getCommonUrl().concat("/img/upload/appdir2"))
                .addFile("pic", f.getName(), f).build();

        // Wrapped in JsonLoginRetryCallback like the other listener-based calls, with the request
        // handed in alongside.
        requestCall.execute(new JsonLoginRetryCallback(requestCall, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.onFailure(-1000, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    // The reply is logged only when a listener exists.
                    Logger.log(tag, "上传图片\n" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // No response status check comes first. A reply without "dataList" throws
                        // JSONException and is reported through onFailure below.
                        Object pathObj = jsonObject.get("dataList");
                        List<String> list = JsonUtils.fromJsonByType(pathObj.toString(), new TypeToken<List<String>>() {
                        });

                        listener.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The parse failure is reported with the same -1000 code that transport
                        // errors use.
                        listener.onFailure(-1000, e.getMessage());
                    }
                }
            }
        }));
    }
}
