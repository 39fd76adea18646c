/*
 * Wraps a callback whose parse yields a BaseResponse and forwards every lifecycle event to it.
 * When the parsed status is 1020, it starts a login through a LoginHelper made once per wrapper. A
 * successful login re-runs the stored request with this same wrapper. A failed one sends the
 * delegate an error carrying a LoginException and id -1020. The parsed response is returned
 * unchanged either way.
 */
package com.jalsavik.zhaimao.find.callback;

import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.find.login.LoginHelper;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import javax.security.auth.login.LoginException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 具有自动登录的回调---http网络访问
 */
public class LoginRetryCallback extends Callback {
    private Callback delegate;
    private RequestCall request;
    private LoginHelper loginHelper;


    public LoginRetryCallback(RequestCall request, Callback delegate) {
        this.request = request;
        this.delegate = delegate;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        if (delegate != null) {
            delegate.inProgress(progress, total, id);
        }
    }

    @Override
    public void onAfter(int id) {
        if (delegate != null) {
            delegate.onAfter(id);
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        if (delegate != null) {
            delegate.onBefore(request, id);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (delegate != null) {
            delegate.onError(call, e, id);
        }
    }


    @Override
    public void onResponse(Object response, int id) {
        if (delegate != null) {
            delegate.onResponse(response, id);
        }
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        // The delegate must return a BaseResponse: another type fails the cast, and null throws on
        // getStatus.
        BaseResponse r = (BaseResponse) delegate.parseNetworkResponse(response, id);
        if (r.getStatus() == 1020) {
            if (loginHelper == null) {
                // Made on the first 1020 status and kept, so every later one reuses this listener
                // and its stored request.
                loginHelper = new LoginHelper(new LoginListener() {
                    @Override
                    public void onSuccess(Object o) {
                        if (request != null) {
                            // Re-executing with this wrapper means a repeated 1020 status triggers
                            // another login.
                            request.execute(LoginRetryCallback.this);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Call is null because no request failed; id -1020 marks a login failure.
                        delegate.onError(null, new LoginException("登录失败"), -1020);
                    }
                });
            }
            loginHelper.login();
        }
        return r;

    }



    @Override
    public boolean validateReponse(Response response, int id) {
        return delegate.validateReponse(response, id);
    }
}
