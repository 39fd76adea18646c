/*
 * login reads the saved user id and dynamic password from FindPrefs through the application
 * context and hands them, with the listener, to LoginApi, which reports the outcome. The listener
 * is fixed at construction, so each helper serves one caller.
 */
package com.jalsavik.zhaimao.find.login;

import android.content.Context;
import android.text.TextUtils;

import com.jalsavik.zhaimao.find.api.LoginApi;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.module.session.SessionManager;
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs;

/**
 * Signing in again when the server answers 1020 (not signed in): login() signs in with the user
 * id and dynamic password saved at the last sign-in (/m/login/dynamicpswd/v2) and tells the
 * listener; without saved ones it fails at once. checkLogin opens LoginActivity when no one is
 * signed in.
 */
public class LoginHelper {

    private final LoginListener listener;
    private final LoginApi loginApi = new LoginApi();

    public LoginHelper(LoginListener listener) {
        this.listener = listener;
    }

    public void login() {
        Context context = AppConfig.getInstance().getApplication();
        String userId = FindPrefs.getUserId(context);
        String password = FindPrefs.getDynamicPswd(context);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            // Fails with the same 1020 code the server uses, so the listener handles a missing
            // saved login like the server's answer.
            listener.onFailure(1020, "未登录");
            return;
        }
        loginApi.loginByDynamicPassword(userId, password, listener);
    }

    /**
     * True when someone is signed in; otherwise LoginActivity is opened and false returned.
     */
    public static boolean checkLogin(Context context) {
        return SessionManager.checkLogin(context, true);
    }
}
