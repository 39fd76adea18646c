/*
 * Drives QQ sign-in through the Tencent SDK and reports an AuthResult tagged "QQ" through
 * authCallback. The constructor creates the Tencent instance and reloads any saved token, expiry
 * and open id from the "QQ_INFO" preferences. login() opens the SDK login with loginListener. On
 * success, handleLoginResult installs and saves the session, then fetchUserInfo requests the
 * profile through userInfoListener, which saves nickname and avatar to the "WX_INFO" preferences
 * and notifies with fallback false. Cancelled, failed or empty logins notify with fallback true.
 * The context must be an Activity, because startLogin casts it.
 */
package app.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import app.pay.callback.AuthCallback;

import com.jalsavik.zhaimao.find.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginManager {
    private Context context;
    private Tencent tencent;
    private AuthCallback authCallback;
    private UserInfo userInfo;
    /**
     * When false, a successful login still stores the session but fetchUserInfo returns at once,
     * so authCallback is not called from the login path.
     */
    private boolean autoFetchInfo = true;

    private IUiListener loginListener = new BaseUiListener() {
        @Override
        public void onLoginResult(int code, JSONObject data) {
            if (code == 1) {
                Logger.debug("", "qqlogind----------------------------------");
                handleLoginResult(data);
                // Must follow handleLoginResult, because fetchUserInfo checks isLoggedIn(), which
                // depends on the token and open id that call has just set on tencent.
                fetchUserInfo(autoFetchInfo);
            } else {
                // Codes -1, -2 and -3 land here; the result still carries whatever token and open
                // id tencent holds, such as a session restored at construction.
                notifyAuthResult(true);
            }
        }
    };

    /**
     * Only code 1 does anything here. Other codes, or a response missing nickname or
     * figureurl_qq_2, end without any call to authCallback.
     */
    private IUiListener userInfoListener = new BaseUiListener() {
        @Override
        public void onLoginResult(int code, JSONObject data) {
            if (code == 1) {
                Logger.log("QQLogin", "--------------------user info------------------------\n" + data.toString());
                try {
                    String userName = data.getString("nickname");
                    String headImage = data.getString("figureurl_qq_2");
                    saveUserInfo(userName, headImage);
                    // Runs after saveUserInfo because notifyAuthResult reads the name and avatar
                    // back from the preferences rather than taking them as arguments.
                    notifyAuthResult(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public QqLoginManager(Context context) {
        this.context = context;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        // Loading the stored session here lets isLoggedIn() be true before any new login if valid
        // values were saved earlier.
        restoreSession();
    }

    private boolean isLoggedIn() {
        return  tencent.isSessionValid();
    }

    private void restoreSession() {
        // All three values must be non-empty before they are applied; a partly saved session is
        // ignored and tencent stays without a token.
        SharedPreferences sp = context.getSharedPreferences("QQ_INFO", Context.MODE_PRIVATE);
        String accessToken = sp.getString("access_token", null);
        String expireTime = sp.getString("expires_in", null);
        String openId = sp.getString("openid", null);
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expireTime)
                && !TextUtils.isEmpty(openId)) {
            tencent.setAccessToken(accessToken, expireTime);
            tencent.setOpenId(openId);
        }
    }

    private void startLogin() {
        // Throws ClassCastException if the manager was built with a non-Activity context; the
        // scope string asks for basic and full user info.
        tencent.login((Activity) context, "get_simple_userinfo,get_user_info", loginListener);
    }

    private String[] loadUserInfoFromPrefs() {
        // Reads the same "WX_INFO" file that saveUserInfo writes; either array entry is null when
        // nothing has been saved yet.
        SharedPreferences sp = context.getSharedPreferences("WX_INFO", Context.MODE_PRIVATE);
        String name = sp.getString("userName", null);
        String image = sp.getString("headImage", null);
        return new String[]{name, image};
    }

    private void saveQqSession(String accessToken, String expiredTime, String openId) {
        SharedPreferences sp = context.getSharedPreferences("QQ_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("access_token", accessToken);
        editor.putString("expires_in", expiredTime);
        editor.putString("openid", openId);
        // commit writes synchronously, so restoreSession on a later construction sees all three
        // keys together.
        editor.commit();
    }

    private void saveUserInfo(String name, String image) {
        SharedPreferences sp = context.getSharedPreferences("WX_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userName", name);
        editor.putString("headImage", image);
        editor.commit();
    }

    private void notifyAuthResult(boolean fallback) {
        if (authCallback != null) {
            // Token and open id come from tencent at call time, not from the login response.
            AuthResult result = new AuthResult("QQ", tencent.getAccessToken());
            result.setOpenId(tencent.getOpenId());
            String[] info = loadUserInfoFromPrefs();
            result.setUserName(info[0]);
            result.setHeadImage(info[1]);
            result.setFallback(fallback);
            authCallback.onAuth(result);
        }
    }

    private void fetchUserInfo(boolean fetch) {
        if (!fetch) return;
        // If no valid session is set, this only logs, and authCallback is never notified for this
        // login.
        if (tencent != null && isLoggedIn()) {
            userInfo = new UserInfo(context, tencent.getQQToken());
            userInfo.getUserInfo(userInfoListener);
        }
        else{
            Logger.log("QQLogin", "qq login failed");
        }
    }

    /**
     * A missing key makes getString throw, which reports fallback true; fetchUserInfo still runs
     * afterwards from loginListener. If any value is empty, nothing is stored and nothing is
     * reported here.
     */
    public void handleLoginResult(JSONObject object) {
        try {
            String token = object.getString("access_token");
            String expiredTime = object.getString("expires_in");
            String openId = object.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expiredTime)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expiredTime);
                tencent.setOpenId(openId);
                saveQqSession(token, expiredTime, openId);
            }
        } catch (Exception e) {
           notifyAuthResult(true);
        }
    }

    public void login() {
        Logger.log("QQLogin", "----------dosomething----------");
        startLogin();
    }

    public void setAuthCallback(AuthCallback callback){
        this.authCallback = callback;
    }
}
