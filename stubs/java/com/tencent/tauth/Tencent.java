/* Stand-in for Tencent QQ Connect's Tencent (not served by any registry): no QQ sign-in is
 * possible. login() reports onCancel and the session is never valid; the token and openid set on
 * it are only kept. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Not signed in: the listener is told the user cancelled. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return 0;
    }

    /** Never valid: there is no QQ session. */
    public boolean isSessionValid() {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // expiresIn is ignored here, whereas the SDK keeps it as the token's expiry, which its
        // session check reads.
        token.setAccessToken(accessToken);
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Forgets the token and openid. */
    public void logout(Context context) {
        token.setAccessToken(null);
        token.setOpenId(null);
    }
}
