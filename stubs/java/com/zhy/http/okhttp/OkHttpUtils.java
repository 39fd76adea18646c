/* Stand-in for hongyang's okhttputils OkHttpUtils (not served by any registry): holds the shared
 * OkHttpClient and the User-Agent, and starts the GET and POST form builders. Requests run for real
 * over OkHttp 3 (see request.RequestCall). */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private static volatile String userAgent;

    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(okHttpClient);
            return instance;
        }
    }

    /** Without initClient, a default OkHttpClient is used. */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Sent as the User-Agent header of every request made after this call. */
    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    /** The value set by setUserAgent, or null; read by RequestCall. */
    public static String getUserAgent() {
        return userAgent;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
