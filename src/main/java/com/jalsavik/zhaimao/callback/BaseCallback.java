package com.jalsavik.zhaimao.callback;

import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.mvp.view.MvpView;
import com.jalsavik.zhaimao.utils.JsonUtils;
import com.jalsavik.zhaimao.find.utils.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Every response body is parsed as BaseResponse. Network failures reach the view as status -1000;
 * with a null view they are only logged.
 */
public abstract class BaseCallback extends com.zhy.http.okhttp.callback.Callback<BaseResponse> {
    private static final String TAG = Logger.makeTag(BaseCallback.class);
    private MvpView view;

    public BaseCallback(MvpView view) {
        this.view = view;
    }

    @Override
    public BaseResponse parseNetworkResponse(Response response, int id) throws Exception {
        // The body stream can be read only once, so the string is kept for both logging and
        // parsing.
        String result = response.body().string();
        Logger.log(TAG, "parseNetworkResponse: " + result);
        return JsonUtils.fromJsonToO(result, BaseResponse.class);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.error(TAG, "onError: 网络错误");
        if(view != null) {
            view.error(-1000, "error network");
        }
    }
}
