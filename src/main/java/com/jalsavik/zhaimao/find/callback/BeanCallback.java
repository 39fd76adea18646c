/*
 * Turns an HTTP response body into the BaseResponse subtype named by the subclass's type argument,
 * and reports network errors to an optional ErrorHandler. Parsing reads the body as a string,
 * resolves T from the concrete subclass, and hands the raw class to JsonUtils. A parse exception
 * is printed and yields null. Every response passes validation.
 */
package com.jalsavik.zhaimao.find.callback;

import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.mvp.view.ErrorHandler;
import com.jalsavik.zhaimao.common.utils.JsonUtils;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.google.gson.internal.$Gson$Types;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BeanCallback<T extends BaseResponse> extends Callback<T> {
    private static final String tag = "a";

    private Type type;
    Class<? super T> rawType;
    private ErrorHandler errorHandler;

    public BeanCallback(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    // Reads the type argument T from the subclass's generic superclass
    static Type resolveTypeArgument(Class<?> src) {
        Type superclass = src.getGenericSuperclass();
        // A plain Class here means the subclass was declared without a type argument, or extends a
        // non-generic subclass, so there is nothing to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument is taken, e.g. for X extends BeanCallback<FooResponse> it
        // is FooResponse.
        return $Gson$Types.canonicalize(
                ((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public void resolveType() {
        type = resolveTypeArgument(this.getClass());
        // The raw type drops any nested type arguments, so JsonUtils only sees the outer class.
        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }


    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        resolveType();
        T result = null;
        try {
            result = (T) JsonUtils.fromJson(string, rawType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.error(tag, "onError: 网络错误");
        if (errorHandler != null) {
            // -1000 marks a network failure for the handler; the message may be null.
            errorHandler.onError(-1000, e.getMessage());
        }
    }
}
