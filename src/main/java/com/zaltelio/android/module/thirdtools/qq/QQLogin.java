/*
 * Drives a QQ login through the Tencent SDK and reports the outcome to one AuthCallback. The
 * constructor restores any cached token and openid from the QQ_SHARE_NAME preferences. login
 * always opens the SDK's login UI, and a successful reply is stored both in the SDK and in those
 * preferences before a user-info request is made. The user-info reply saves the nickname and head
 * image, and sendListener then builds an AuthResult from the SDK's token and openid plus those
 * cached names. setOnLoginListener must be called before a result arrives, or the result is
 * dropped.
 */
package com.zaltelio.android.module.thirdtools.qq;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltelio.android.module.thirdtools.Constant;
import com.jalsavik.zhaimao.find.utils.Logger;
import app.login.qq.AuthResult;
import app.pay.callback.AuthCallback;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin {

    private Context mContext;

    private final static String TAG = "QQLogin";

    private AuthCallback listener;

    private Tencent mTencent;

    private UserInfo mInfo;

    private boolean isGetUserInfo = true;

    /**
     * Restoring the cached session here lets checkStatus report a valid login without showing the
     * login UI again.
     */
    public QQLogin(Context context) {
        mContext = context;
        // 创建Tencent
        mTencent = Tencent.createInstance(Constant.QQ_APPID,
                mContext.getApplicationContext());
        initOpenidAndToken();
    }

    public void login() {
        Logger.debug(TAG, "----------dosomething----------");
        reAuth();
    }

    /**
     * 检查登录状态，登录状态无效时回调需要重新登录
     */
    public void checkStatus() {
        // Either way the listener gets an AuthResult built from whatever token and names are
        // currently held.
        if (!checkLoginStatus()) {
            sendListener(true);
        } else {
            sendListener(false);
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The SDK session is ended before the local copy is removed; removeOpenidAndToken clears
        // every key in the QQ_SHARE_NAME file.
        mTencent.logout(mContext);
        removeOpenidAndToken();
    }

    /**
     * 重新登录，无论是否已经登录都重新登录
     */
    private void reAuth() {
        // The Context must be an Activity for the login UI; a plain Context fails this cast.
        mTencent.login((Activity) mContext, Constant.QQSCOPE, mIUiListener);
    }

    /**
     * Cancel, error and empty responses report that login is needed; success continues.
     */
    private IUiListener mIUiListener = new BaseUiListener() {

        @Override
        public void doComplete(int tag, JSONObject values) {
            // Success first applies and saves the token, so updateUserInfo finds a valid session;
            // cancel, error or an empty reply report fallback true at once.
            if (tag == Constant.SUCCESS) {
                Logger.error("", "qqlogind----------------------------------\n"
                        + values.toString());
                initOpenidAndToken(values);
                updateUserInfo(isGetUserInfo);
            } else {
                sendListener(true);
            }
        }
    };

    /**
     * 处理qq登录返回的用户信息，保存昵称和头像后回调
     */
    private IUiListener userInfoListener = new BaseUiListener() {
        @Override
        public void doComplete(int tag, JSONObject values) {
            // Non-success replies, and a reply missing either key (which throws JSONException),
            // end without any listener call.
            if (tag == Constant.SUCCESS) {
                Logger.debug(TAG,
                        "--------------------user info------------------------\n"
                                + values.toString());
                try {
                    String nickname = values.getString("nickname");
                    String headImage = values.getString("figureurl_qq_2");
                    saveUserName(nickname, headImage);
                    sendListener(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    };

    /**
     * 根据登录返回的数据设置mTencent的token和openid，并保存到本地
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        // A reply lacking any of the three keys throws and reports fallback true; if all three are
        // present but one is empty, nothing is stored and no callback is made here.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                // 将QQ登录信息保存到本地
                saveOpenidAndToken(token, expires, openId);
            }
        } catch (Exception e) {
            sendListener(true);
        }

    }

    /**
     * 读取本地缓存的登录信息
     */
    private void initOpenidAndToken() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                Constant.QQ_SHARE_NAME, Context.MODE_PRIVATE);

        String token = preferences.getString("access_token", null);
        String expires = preferences.getString("expires_in", null);
        String openId = preferences.getString("openid", null);
        // The cached session is applied only when all three values are non-empty, so a partly
        // cleared file leaves the SDK session untouched.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openId)) {
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openId);
        }
    }

    /**
     * 保存QQ登录数据
     *
     * @param token
     * @param expires
     * @param openId
     */
    private void saveOpenidAndToken(String token, String expires, String openId) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                Constant.QQ_SHARE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("access_token", token);
        editor.putString("expires_in", expires);
        editor.putString("openid", openId);
        // commit writes synchronously, so the values are on disk before the user-info request
        // starts.
        editor.commit();
    }

    private void removeOpenidAndToken() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                Constant.QQ_SHARE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    private void saveUserName(String userName, String headImage) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                Constant.WX_SHARE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userName", userName);
        editor.putString("headImage", headImage);
        editor.commit();
    }

    /**
     * Always returns two elements, userName then headImage, each null when nothing was saved.
     */
    private String[] readUserName() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                Constant.WX_SHARE_NAME, Context.MODE_PRIVATE);
        String userName = preferences.getString("userName", null);
        String headImage = preferences.getString("headImage", null);
        return new String[] { userName, headImage };
    }

    private boolean checkLoginStatus() {
        /* 验证登录状态，若有效无需要进行登录 */
        return mTencent.isSessionValid();
    }

    /**
     * isGetUserInfo is never changed from true in this class, so user info is always requested; if
     * the session is invalid, only a log line is written and the listener is not called.
     */
    private void updateUserInfo(boolean isGetUI) {
        // 检测QQ登录状态，有效时获取用户信息
        if (isGetUI) {
            if (mTencent != null && checkLoginStatus()) {
                mInfo = new UserInfo(mContext, mTencent.getQQToken());
                mInfo.getUserInfo(userInfoListener);
            } else {
                Logger.debug(TAG, "qq login failed");
            }
        }
    }

    public void setOnLoginListener(AuthCallback listener)
    {
        this.listener=listener;
    }

    private void sendListener(boolean needLogin) {
        if (listener != null)
        {
            // The token and openid come from the SDK, not the preferences, so they reflect the
            // latest login or the restored cache; fallback carries needLogin.
            AuthResult result = new AuthResult("QQ",mTencent.getAccessToken());
            result.setOpenId(mTencent.getOpenId());
            String[] strs = readUserName();
            result.setUserName(strs[0]);
            result.setHeadImage(strs[1]);
            result.setFallback(needLogin);
            listener.onAuth(result);
        }
    }
}
