/*
 * Keeps Weibo session fields in the "WB_INFO" SharedPreferences file through static helpers.
 * saveToken writes uid, both tokens, expiry and user name in one commit, and saveHeadImage adds
 * the avatar URL separately. The loaders return the stored values or defaults. WeiboLogin calls
 * loadToken during construction and the save methods after authorization and after the profile
 * fetch.
 */
package app.login.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboSessionStore {

    /**
     * Returns null for a null context. Otherwise a token object is returned even when nothing was
     * saved, with empty strings and an expiry of 0.
     */
    public static Oauth2AccessToken loadToken(Context context) {
        if(context == null) return null;
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("WB_INFO",
                Context.MODE_APPEND);
        accessToken.setUid(pref.getString("uid", ""));
        accessToken.setToken(pref.getString("access_token", ""));
        accessToken.setRefreshToken(pref.getString("refresh_token", ""));
        accessToken.setExpiresTime(pref.getLong("expires_in", 0));
        return accessToken;
    }


    /**
     * Returns null when no name has been saved; unlike loadToken there is no null-context guard,
     * so the context must be non-null.
     */
    public static String loadUserName(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WB_INFO",
                Context.MODE_APPEND);
        return pref.getString("userName", null);
    }

    /**
     * Returns null until saveHeadImage has stored a URL.
     */
    public static String loadHeadImage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("WB_INFO",
                Context.MODE_APPEND);
        return pref.getString("head_image", null);
    }

    public static void saveToken(Context context, Oauth2AccessToken token, String name) {
        // With a null context or token, nothing is written and the previous session remains.
        if (context == null || token == null) return;
        SharedPreferences pref = context.getSharedPreferences("WB_INFO",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putString("refresh_token", token.getRefreshToken());
        // Stored as a long. WeiboLogin.logExpiry formats this same getExpiresTime() value as epoch
        // milliseconds.
        editor.putLong("expires_in", token.getExpiresTime());
        editor.putString("userName", name);
        // All five keys go out in one synchronous commit, so a later loadToken sees uid, tokens
        // and expiry from the same session.
        editor.commit();
    }

    public static void saveHeadImage(Context context, String url) {
        SharedPreferences pref = context.getSharedPreferences("WB_INFO",
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("head_image", url);
        editor.commit();
    }

}
