package com.jalsavik.zhaimao.callback;

import com.jalsavik.zhaimao.find.bean.response.GenericResponse;
import com.jalsavik.zhaimao.mvp.view.MvpView;
import com.jalsavik.zhaimao.utils.JsonUtils;
import com.jalsavik.zhaimao.find.utils.Logger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The parse target depends on the constructor: isList parses a list of mClass, otherwise a
 * non-null mClass parses a single object, and with neither the body becomes a plain GenericResponse.
 */
public abstract class DataCallback extends com.zhy.http.okhttp.callback.Callback<GenericResponse> {
    private static final String TAG = Logger.makeTag(DataCallback.class);
    private MvpView view;

    private boolean isList;
    private Class mClass;

    /**
     * With no class, the body is parsed as a plain GenericResponse.
     */
    public DataCallback(MvpView view) {
        this(view, null);
    }

    public DataCallback(MvpView view, Class mClass) {
        this(view, false, mClass);
    }

    public DataCallback(MvpView view, boolean isList, Class mClass) {
        this.view = view;
        this.isList = isList;
        this.mClass = mClass;
    }

    @Override
    public GenericResponse parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        Logger.log(TAG, "parseNetworkResponse: " + result);
        GenericResponse bean = null;
        if (isList) {
            bean = JsonUtils.fromJsonToArray(result, mClass);
        } else if (mClass != null) {
            bean = JsonUtils.fromJsonToObject(result, mClass);
        } else {
            bean = JsonUtils.fromJsonToO(result, GenericResponse.class);
        }
        return bean;

    }

    /**
     * Network failures are reported as -1000. With a null view they are only logged.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.error(TAG, "onError: 网络错误");
        if (view != null) {
            view.error(-1000, "error network");
        }
    }

}
