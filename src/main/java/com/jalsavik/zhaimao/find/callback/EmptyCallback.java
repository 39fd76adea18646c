/*
 * Does nothing on error or response and parses every body to null, so a request can be sent
 * without handling its result.
 */
package com.jalsavik.zhaimao.find.callback;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class EmptyCallback extends Callback {
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Object response, int id) {

    }

    @Override
    public Object parseNetworkResponse(Response response, int id) {
        return null;
    }
}
