/*
 * Coordinates login for the whole process through a lazily created singleton. It forwards login,
 * captcha-record and session requests to AuthClient and fans the results out to registered
 * listeners. Message events reach MessageListeners with code 1 and state events reach
 * StateListeners with code 2, while onResult sends the same code to both lists. Any UserBean that
 * arrives is posted to LoginHandler, which stores the user id, dynamic password and user record,
 * then logs into IM. autoLogin reuses the stored id and password to start a login without user
 * input.
 */
package com.jalsavik.zhaimao.find.module.session;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.presenter.AuthClient;
import com.jalsavik.zhaimao.find.mvp.view.DataListener;
import com.jalsavik.zhaimao.find.mvp.view.LoginListener;
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs;
import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.im.ImManager;
import com.jalsavik.zhaimao.im.callback.ImSimpleCallback;

import app.core.android.base.handler.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 */
public class SessionManager implements LoginListener, DataListener {
    private static SessionManager instance;
    /**
     * Receives this manager, which implements both LoginListener and DataListener.
     */
    private AuthClient authClient = new AuthClient(this);
    private LoginHandler handler = new LoginHandler(this);
    private List<StateListener> stateListeners = new ArrayList<>();
    private List<MessageListener> messageListeners = new ArrayList<>();
    /**
     * Every registered callback receives the outcome of each fetchRecord and submitRecord call,
     * whichever caller started it.
     */
    private List<RecordCallback> recordCallbacks = new ArrayList<>();
    private Context context;

    private SessionManager() {
        context = AppConfig.getInstance().getApplication();
    }

    /**
     * 广播状态
     */
    private void notifyStateListeners(int state, Object msg) {
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(state, msg);
        }
    }

    /**
     * 广播消息
     */
    private void notifyMessageListeners(int code, Object msg) {
        for (MessageListener listener : messageListeners) {
            listener.onMessage(code, msg);
        }
    }

    private void onSessionReady(UserBean info) {
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static boolean isLoggedIn(Context context) {
        return checkLogin(context, false);
    }

    /**
     * 检测是否已登录
     *
     * @param showLogin 如果未登录，是否显示登录页
     * @return 是否已登录
     */
    public static boolean checkLogin(Context context, boolean showLogin) {
        // Login state is read from the application data store, not from this manager.
        boolean isLogin = MyApplication.getInstance().getDataImp().isLoggedIn();
        if (isLogin) return true;
        // Only when asked, and only when not logged in, does it open LoginActivity; the result is
        // false either way.
        if (showLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * 移除消息监听
     *
     * @param listener 消息监听
     */
    public void removeMessageListener(MessageListener listener) {
        if (messageListeners != null) messageListeners.remove(listener);
    }


    /**
     * 移除状态监听
     *
     * @param listener 状态监听
     */
    public void removeStateListener(StateListener listener) {
        if (stateListeners != null) stateListeners.remove(listener);
    }

    @Override
    public void onMessageReceived(Object msg) {
        notifyMessageListeners(1, msg);
        if (msg instanceof UserBean) {
            // A UserBean is also queued to the handler as what 1, which persists it and logs into
            // IM.
            handler.sendMessage(handler.obtainMessage(1, msg));
        }
    }

    @Override
    public void onEventReceived(Object msg) {
        notifyStateListeners(2, msg);
        if (msg instanceof UserBean) {
            handler.sendMessage(handler.obtainMessage(1, msg));
        }
    }

    public void removeRecordCallback(RecordCallback callback) {
        recordCallbacks.remove(callback);
    }

    /**
     * 使用密码登录到服务器
     *
     * @param username 用户帐号
     * @param password 用户密码
     */
    public void loginWithUser(String username, String password) {
        // Missing credentials are reported to state listeners with code 0, and no request is sent.
        if ((TextUtils.isEmpty(username) || TextUtils.isEmpty(password))) {
            notifyStateListeners(0, "no user info");
        } else {
            authClient.loginWithUser(username, password);
        }
    }

    /**
     * 发送验证码
     *
     * @param mobileNumber 帐号
     */
    public void fetchRecord(final String mobileNumber, final int type) {
        authClient.fetchRecord(mobileNumber, type, new RecordCallback() {
            @Override
            public void onSuccess(CaptchaResponse codeResponse) {
                // The response carries the request's mobile number and type back to every
                // registered callback.
                codeResponse.setMobileNumber(mobileNumber);
                codeResponse.setType(type);
                for (RecordCallback callback : recordCallbacks) {
                    callback.onSuccess(codeResponse);
                }
            }

            @Override
            public void onFailure(CaptchaResponse codeResponse) {
                codeResponse.setMobileNumber(mobileNumber);
                codeResponse.setType(type);
                for (RecordCallback callback : recordCallbacks) {
                    callback.onFailure(codeResponse);
                }
            }
        });
    }

    /**
     * 添加记录回调
     */
    public void addRecordCallback(RecordCallback callback) {
        recordCallbacks.add(callback);
    }

    /**
     * 提交记录
     *
     * @param mobileNumber 帐号
     * @param code         安全码
     * @param money        金额
     */
    public void submitRecord(final String mobileNumber, String code, float money, final int type) {
        // Uses the same fan-out as fetchRecord, stamping the mobile number and type onto the
        // response before it reaches every callback.
        authClient.submitRecord(mobileNumber, code, money, type, new RecordCallback() {
            @Override
            public void onSuccess(CaptchaResponse response) {
                response.setMobileNumber(mobileNumber);
                response.setType(type);
                for (RecordCallback callback : recordCallbacks) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(CaptchaResponse response) {
                response.setMobileNumber(mobileNumber);
                response.setType(type);
                for (RecordCallback callback : recordCallbacks) {
                    callback.onFailure(response);
                }
            }
        });
    }

    @Override
    public void onResult(int code, String msg) {
        // The same code and text go to both listener lists.
        notifyStateListeners(code, msg);
        notifyMessageListeners(code, msg);
    }

    /**
     * 使用sessionId登录到服务器
     *
     * @param id       用户ID
     * @param sessionId 用户秘钥
     */
    public void loginWithSession(String id, String sessionId) {
        if ((TextUtils.isEmpty(id) || TextUtils.isEmpty(sessionId))) {
            // Unlike loginWithUser, missing values here are reported to message listeners rather
            // than state listeners, with code 0.
            notifyMessageListeners(0, "no user info");
        } else {
            authClient.loginWithSession(id, sessionId);
        }
    }

    /**
     * 本地自动登录
     */
    public boolean autoLogin() {
        // Reads the user id that LoginHandler stored; both it and the dynamic password must be
        // present for a login to start.
        String sessionId = FindPrefs.getUserId(context);
        String dynamicPswd = FindPrefs.getDynamicPswd(context);
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(dynamicPswd)) {
            notifyMessageListeners(0, "no user info");
            return false;
        } else {
            // IM login starts at once with the stored id, without waiting for the server reply;
            // true means a login was started, not that it succeeded.
            authClient.loginWithDynamicPswd(sessionId, dynamicPswd);
            loginIm(sessionId);
        }
        return true;
    }

    private void loginIm(String sessionId) {
        ImManager.login(sessionId, "IM_PASSWORD_PLACEHOLDER", new ImSimpleCallback() {
        });
    }

    /**
     * 添加消息监听
     *
     * @param listener 消息监听
     */
    public void addMessageListener(MessageListener listener) {
        if (messageListeners != null) messageListeners.add(listener);
    }

    /**
     * 添加状态监听
     *
     * @param listener 状态监听
     */
    public void addStateListener(StateListener listener) {
        if (stateListeners != null) stateListeners.add(listener);
    }

    /**
     * 退出登录
     */
    public void logout() {
        MyApplication.getInstance().logOut();
        // Message listeners receive code -1 with a null message after the application logs out.
        notifyMessageListeners(-1, null);
    }

    /**
     * Keeps the manager through WeakHandler; get() returns it when a message is handled.
     */
    private static class LoginHandler extends WeakHandler<SessionManager> {
        protected LoginHandler(SessionManager sessionManager) {
            super(sessionManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                UserBean response = (UserBean) msg.obj;
                // Persisting the id and dynamic password here is what lets a later autoLogin run
                // without user input.
                FindPrefs.setUserId(AppConfig.getInstance().getApplication(), String.valueOf(response.getUserId()));
                FindPrefs.setDynamicPswd(AppConfig.getInstance().getApplication(), response.getDynamicpswd());
                MyApplication.getInstance().getDataImp().saveUser(response);//保存登录信息
                get().onSessionReady(response);//用户资料回来了
                get().loginIm(String.valueOf(response.getUserId()));
            }
        }
    }

    public interface MessageListener {
        void onMessage(int code, Object msg);
    }

    public interface StateListener {
        void onStateChanged(int code, Object msg);
    }

    public interface RecordCallback {

        void onSuccess(CaptchaResponse response);

        void onFailure(CaptchaResponse response);
    }
}
