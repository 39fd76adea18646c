/*
 * Wraps three sign-in calls and two captcha calls, and turns each API callback into a call on the
 * screen's listener or on a RecordCallback. On success the listener gets the user read back from
 * MyApplication's data store, not the callback's msg, so the API must have saved that user first.
 * A failed sign-in by code shows a toast before the listener hears of it. A captcha failure is
 * packed into a CaptchaResponse, so the RecordCallback always receives an object.
 */
package com.jalsavik.zhaimao.find.presenter;

import app.permission.ToastUtil;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.api.ApiServiceImpl;
import com.jalsavik.zhaimao.find.api.LoginApi;
import com.jalsavik.zhaimao.find.api.RegisterModel;
import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.callback.LoginListener;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.module.session.SessionManager;

/**
 * 登录接口：sign-in by SMS code (/m/login/mobilenum/v2), register-or-sign-in by SMS code
 * (/m/register/v2), sign-in with the saved dynamic password (/m/login/dynamicpswd/v2), and the
 * slide captcha that sends the SMS code (/sms/img/slide, /sms/img/slide/captcha). The APIs save
 * the signed-in user; the listener then gets it. A refused sign-in by code shows the server's
 * message.
 */
public class AuthClient {

    /**
     * This is the screen's listener from mvp.view. It is written out in full because the imported
     * LoginListener is the callback interface the APIs take.
     */
    private final com.jalsavik.zhaimao.find.mvp.view.LoginListener listener;
    private final LoginApi loginApi = new LoginApi();
    private final RegisterModel registerModel = new RegisterModel();
    private final ApiServiceImpl captchaApi = new ApiServiceImpl();

    public AuthClient(com.jalsavik.zhaimao.find.mvp.view.LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Register-or-sign-in by mobile number and SMS code; the user arrives as an event.
     */
    public void loginWithUser(String mobile, String code) {
        registerModel.registerByMobile(mobile, code, new LoginListener<String>() {
            @Override
            public void onSuccess(String msg) {
                listener.onEventReceived(MyApplication.getInstance().getDataImp().getUser());
            }

            @Override
            public void onFailure(int code, String message) {
                showMessage(message);
                listener.onResult(code, message);
            }
        });
    }

    /**
     * Sign-in by mobile number and SMS code; the user arrives as a message.
     */
    public void loginWithSession(String mobile, String code) {
        loginApi.loginByMobile(mobile, code, new LoginListener<String>() {
            @Override
            public void onSuccess(String msg) {
                // The same user lookup as the register path, but delivered through
                // onMessageReceived instead of onEventReceived.
                listener.onMessageReceived(MyApplication.getInstance().getDataImp().getUser());
            }

            @Override
            public void onFailure(int code, String message) {
                showMessage(message);
                listener.onResult(code, message);
            }
        });
    }

    /**
     * Sign-in with the user id and dynamic password saved at the last sign-in; the user arrives
     * as a message, a refusal only as a result. A refusal by the server (not a failed request)
     * signs out the user read back from the last start.
     */
    public void loginWithDynamicPswd(String userId, String password) {
        loginApi.loginByDynamicPassword(userId, password, new LoginListener<String>() {
            @Override
            public void onSuccess(String msg) {
                listener.onMessageReceived(MyApplication.getInstance().getDataImp().getUser());
            }

            @Override
            public void onFailure(int code, String message) {
                // Any code other than -1000 clears the saved user before the listener is told.
                // With -1000 the saved user is kept.
                if (code != -1000) {
                    MyApplication.getInstance().getDataImp().resetUserInfo();
                }
                // Unlike the two sign-ins by code, this path shows no toast.
                listener.onResult(code, message);
            }
        });
    }

    /**
     * Fetches the slide captcha for the number; the answer (or the failure, as status and msg)
     * goes to callback.onSuccess.
     */
    public void fetchRecord(String mobile, int type, final SessionManager.RecordCallback callback) {
        captchaApi.requestSlideCaptcha(mobile, type, new LoginListener<CaptchaResponse>() {
            @Override
            public void onSuccess(CaptchaResponse response) {
                // A null answer becomes status -1 with an empty message, so the callback never
                // receives null.
                callback.onSuccess(response != null ? response : failure(-1, ""));
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures also arrive through onSuccess, and the caller tells them apart by the
                // status inside.
                callback.onSuccess(failure(code, message));
            }
        });
    }

    /**
     * Sends where the piece was dropped (percentX of the image width) with the captcha's token;
     * status 1 means the SMS code was sent. The answer (or the failure) goes to
     * callback.onFailure, the verification step of RecordCallback.
     */
    public void submitRecord(String mobile, String slideToken, float percentX, int type, final SessionManager.RecordCallback callback) {
        captchaApi.checkSlideCaptcha(mobile, slideToken, percentX, type, new LoginListener<CaptchaResponse>() {
            @Override
            public void onSuccess(CaptchaResponse response) {
                // Every verification answer, success or not, goes to onFailure, and the status
                // inside decides which it is.
                callback.onFailure(response != null ? response : failure(-1, ""));
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(failure(code, message));
            }
        });
    }

    /**
     * Builds an answer that carries only a status and a message, for the captcha failure paths.
     */
    private static CaptchaResponse failure(int code, String message) {
        CaptchaResponse response = new CaptchaResponse();
        response.setStatus(code);
        response.setMsg(message);
        return response;
    }

    private static void showMessage(String message) {
        // Null or empty messages show no toast. The toast uses the application held by AppConfig,
        // not a screen's context.
        if (message != null && message.length() > 0) {
            ToastUtil.show(AppConfig.getInstance().getApplication(), message);
        }
    }
}
