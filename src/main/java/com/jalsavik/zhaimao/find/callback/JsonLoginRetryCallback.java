/*
 * Wraps a callback whose parse yields a JSON string and forwards every lifecycle event to it.
 * After the delegate parses, a status field of 1020 starts a login through a LoginHelper kept for
 * the life of this wrapper. A successful login re-executes the stored request with this same
 * wrapper. A failed one sends the delegate an error with id -1020. The first string is returned
 * unchanged in every case.
 */
package com.jalsavik.zhaimao.find.callback;

import com.jalsavik.zhaimao.find.login.LoginHelper;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import javax.security.auth.login.LoginException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonLoginRetryCallback extends Callback<String> {
    private Callback delegate;
    private RequestCall request;
    private LoginHelper loginHelper;

    /**
     * loginHelper stays null until the first 1020 status arrives.
     */
    public JsonLoginRetryCallback(RequestCall request, Callback delegate) {
        this.request = request;
        this.delegate = delegate;
    }

    @Override
    public void onResponse(String response, int id) {
        if (delegate != null) {
            delegate.onResponse(response, id);
        }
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
    public boolean validateReponse(Response response, int id) {
        return delegate.validateReponse(response, id);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // The delegate's parse must produce a String, or this cast throws; validateReponse and
        // this method also need a non-null delegate.
        final String s = (String) delegate.parseNetworkResponse(response, id);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getInt throws JSONException when status is missing or not a number; it is caught
            // below, so such a body passes through untouched.
            int status = jsonObject.getInt("status");
            if (status == 1020) {
                if (loginHelper == null) {
                    // Created once and reused, so later 1020 responses on this wrapper call login
                    // on the same helper.
                    loginHelper = new LoginHelper(new LoginListener() {
                        @Override
                        public void onSuccess(Object o) {
                            if (request != null) {
                                // The retry runs with this wrapper, so a further 1020 response
                                // starts another login in the same way.
                                request.execute(JsonLoginRetryCallback.this);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // No Call exists for a login failure, so null is passed, with id -1020
                            // to tell it apart from request errors.
                            delegate.onError(null, new LoginException("登录失败"), -1020);
                        }
                    });
                }
                loginHelper.login();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }
}
