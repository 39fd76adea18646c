/* Stand-in for okhttputils' RequestCall (not served by any registry): runs the built request on
 * OkHttp's dispatcher and delivers every Callback event on the Android main thread, as the library
 * does. parseNetworkResponse runs on the background thread. Each execute sends a new call, so the
 * same RequestCall can be executed again. */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    /**
     * Every Callback event gets this id, 0, unlike okhttputils, where the builders' id(int) sets
     * the id for each request.
     */
    private static final int ID = 0;
    private static Handler mainHandler;

    private final Request request;

    /** Made by the builders. */
    public RequestCall(Request.Builder builder) {
        this.request = builder.build();
    }

    public void execute(Callback<?> callback) {
        if (callback != null) {
            send(callback);
        } else {
            send(IGNORE);
        }
    }

    private <T> void send(final Callback<T> cb) {
        final Request req = withUserAgent(request);
        post(() -> cb.onBefore(req, ID));
        OkHttpUtils.getInstance().getOkHttpClient().newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, cb);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!cb.validateReponse(response, ID)) {
                        sendFailure(call, new IOException("request failed, response code is " + response.code()), cb);
                        return;
                    }
                    final T result = cb.parseNetworkResponse(response, ID);
                    post(() -> {
                        cb.onResponse(result, ID);
                        cb.onAfter(ID);
                    });
                } catch (Exception e) {
                    sendFailure(call, e, cb);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Request withUserAgent(Request request) {
        String agent = OkHttpUtils.getUserAgent();
        if (agent == null) {
            return request;
        }
        // The agent is built from device names, which may hold non-ASCII characters.
        Headers headers = request.headers().newBuilder()
                .removeAll("User-Agent")
                .addUnsafeNonAscii("User-Agent", agent)
                .build();
        return request.newBuilder().headers(headers).build();
    }

    private static void sendFailure(final Call call, final Exception e, final Callback<?> cb) {
        post(() -> {
            cb.onError(call, e, ID);
            cb.onAfter(ID);
        });
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    /** Used for execute(null): the response is read and dropped. */
    private static final Callback<Object> IGNORE = new Callback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };
}
