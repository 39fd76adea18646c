/*
 * Runs Weibo sign-in and reports an AuthResult tagged "WB" through authCallback. Construction
 * builds AuthInfo, creates an SsoHandler only for an Activity context, and loads the stored token
 * from WeiboSessionStore. On a fresh authorization the bundle is parsed into accessToken and
 * persisted. The users/show endpoint is then queried, and its profile_image_url is saved before
 * notifyResult reads everything back from the store.
 */
package app.login.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.login.qq.AuthResult;
import app.pay.callback.AuthCallback;
import app.pay.callback.ResultCallback;

import app.HttpRequest;
import com.jalsavik.zhaimao.find.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses a saved token when isSessionValid() is true, otherwise runs SSO. It then fetches the
 * avatar before notifying authCallback.
 */
public class WeiboLogin{
    private Context context;
    private AuthCallback authCallback;
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;
    /**
     * Set from WeiboSessionStore.loadToken during construction and replaced when authorization
     * succeeds. login, notifyResult and fetchUserInfo dereference it without a null check.
     */
    private Oauth2AccessToken accessToken;

    public WeiboLogin(Context context){
        this.context = context;
        init();
    }

    private void init(){
        authInfo = new AuthInfo(context,
                "YOUR_WEIBO_APP_KEY", "http://www.redirect.example", "");
        // With a non-Activity context ssoHandler stays null, so startAuth returns at once and
        // login() produces no callback unless a stored session is valid.
        if(context instanceof Activity) {
            ssoHandler = new SsoHandler((Activity) context, authInfo);
        }

        restoreSession();
    }

    private void restoreSession(){
        // When nothing was saved, the loaded token carries empty strings and an expiry of 0.
        accessToken = WeiboSessionStore.loadToken(context);
        Logger.debug("aaaa", "mAccessToken.isSessionValid()-->" + accessToken.isSessionValid());
        if(accessToken.isSessionValid()){
            logExpiry(true);
        }
    }

    private void startAuth(){
        if(ssoHandler == null) return;
        ssoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void handleResult(int code, Bundle bundle) {
                Logger.debug("aaaa", "values-------------------------------");
                // Cancel (-1) and error (-2) are ignored here, so authCallback hears nothing for
                // those outcomes.
                if(code == 1){
                    accessToken = Oauth2AccessToken.parseAccessToken(bundle);
                    accessToken.getPhoneNum();
                    // Runs before fetchUserInfo so the token and user name are in the store first;
                    // fetchUserInfo runs whether or not the parsed session was valid.
                    handleAuthBundle(bundle);
                    fetchUserInfo();
                }
            }
        });

    }

    private void handleAuthBundle(Bundle bundle) {
        if (accessToken.isSessionValid()) {
            logExpiry(false);
            // The user name comes from the bundle's "userName" entry and is stored as given,
            // possibly null; notifyResult later reads it back.
            WeiboSessionStore.saveToken(context, accessToken, bundle.getString("userName"));
            Logger.log("aaaa", "success--bundle");
        }else {
            String code = bundle.getString("code");
            if (!TextUtils.isEmpty(code)) {
                String message = "failed\n" + "Obtained the code: " + code;
            }

        }
    }

    private void notifyResult(boolean fallback){
        if(authCallback != null){
            // Name and avatar are read from the store, so they reflect the last successful save
            // rather than this session's response alone.
            AuthResult result = new AuthResult("WB", accessToken.getToken());
            result.setUserName(WeiboSessionStore.loadUserName(context));
            result.setHeadImage(WeiboSessionStore.loadHeadImage(context));
            result.setFallback(fallback);
            authCallback.onAuth(result);
        }
    }

    private void logExpiry(boolean bool) {
        Logger.debug("aaaa",
                "date-----------------------------------\n" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(accessToken.getExpiresTime())));
    }

    public void fetchUserInfo(){
        // The request uses the current accessToken's token and uid, so it must run after the token
        // from authorization has been parsed.
        String url = "https://api.weibo.com/2/users/show.json?source=YOUR_WEIBO_APP_KEY&access_token=" + accessToken.getToken() + "&uid=" + accessToken.getUid();
        new HttpRequest(url, new ResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                super.onResult(code, msg);
                // Only code 1 with a parseable body containing profile_image_url yields fallback
                // false. The avatar is saved first because notifyResult reads it from the store.
                if(code == 1){
                    Logger.log("aaaa", "" + msg);
                    JSONObject result = null;
                    try {
                        result = new JSONObject(msg);
                        WeiboSessionStore.saveHeadImage(context, result.getString("profile_image_url"));
                        notifyResult(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyResult(true);
                    }
                }else{
                    notifyResult(true);
                }
            }
        });
    }

    public void login(){
        // When isSessionValid() is true, auth is skipped and the result comes from stored data
        // without refetching the avatar.
        if(accessToken.isSessionValid()) {
            notifyResult(false);
        }else{
            startAuth();
        }
    }

    public void setAuthCallback(AuthCallback cb) {
        this.authCallback = cb;
    }

    /** Null when the context given was not an Activity. */
    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }
}
