/*
 * Sends an asynchronous GET through OkHttpUtils as soon as the object is built and reports the
 * outcome to a ResultCallback. The constructor returns before the answer arrives, and the instance
 * keeps no state of its own.
 */
package app;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.pay.callback.ResultCallback;
import okhttp3.Call;

/**
 * 异步 GET 请求：构造即发出，结果交给 ResultCallback（code 1 为成功，msg 为响应内容）
 */
public class HttpRequest {

    /** Failure is reported with code -1 and the error's message. */
    public HttpRequest(String url, final ResultCallback callback) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A null callback is allowed: the request still goes out and its outcome is
                // dropped.
                if (callback != null) {
                    callback.onResult(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (callback != null) {
                    // The body arrives as one string and is passed on unchanged with code 1.
                    callback.onResult(1, response);
                }
            }
        });
    }
}
