/*
 * Parses each HTTP response body into the concrete BaseResponse subtype named by a subclass's type
 * argument. The type is found by reflection on the generic superclass at parse time. Network
 * errors are logged with their message and reported to the view as status -1000; with no view they
 * are only logged. Subclasses can reach only the one-argument constructor.
 */
package com.jalsavik.zhaimao.callback;

import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.mvp.view.MvpView;
import com.jalsavik.zhaimao.utils.JsonUtils;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResultBeanCallback<T extends BaseResponse> extends com.zhy.http.okhttp.callback.Callback<T> {
    Class<? super T> rawType;
    private static final String TAG = Logger.makeTag(ResultBeanCallback.class);
    private MvpView view;

    private Type mType;

    protected ResultBeanCallback(MvpView view) {
        this(view, null);
    }

    private ResultBeanCallback(MvpView view, Class mClass) {
        this(view, false, mClass);
    }

    private ResultBeanCallback(MvpView view, boolean isList, Class mClass) {
        this.view = view;
        this.isList = isList;
        this.mClass = mClass;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        Logger.log(TAG, "parseNetworkResponse: " + result);
        // The type is resolved again on every response, filling mType and rawType just before the
        // Gson parse.
        resolveRawType();
        return (T) JsonUtils.fromJsonToO(result, rawType);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Logger.error(TAG, "onError: 网络错误");
        Logger.error(TAG, "onError: " + e.getMessage());
        if (view != null) {
            view.error(-1000, "error network");
        }
    }

    /**
     * 根据子类的泛型参数确定解析类型
     */
    public void resolveRawType() {

        mType = getSuperclassTypeParameter(getClass());
        // getRawType drops generic arguments, so a type argument of Foo<Bar> is parsed as plain
        // Foo.
        rawType = (Class<? super T>) $Gson$Types.getRawType(mType);

    }

    /**
     * For class X extends ResultBeanCallback<OrderDetailsResultBean>, argument 0 is
     * OrderDetailsResultBean. A class that extends the raw type, or that extends another concrete
     * subclass, sees a plain Class and throws.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    private boolean isList;

    private Class mClass;

}
