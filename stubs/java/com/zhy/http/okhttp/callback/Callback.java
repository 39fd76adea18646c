/* Stand-in for okhttputils' Callback (not served by any registry): the events of one request.
 * parseNetworkResponse runs on OkHttp's background thread; the others on the main thread. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** progress is the fraction done, from 0 to 1, of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** A response that fails this check goes to onError; by default only 2xx passes. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
