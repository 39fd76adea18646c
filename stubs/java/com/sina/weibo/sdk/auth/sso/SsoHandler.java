/* Stand-in for the Weibo SDK's (v3) SsoHandler (not served by any registry): no Weibo sign-in is
 * possible; authorize() tells the listener the user cancelled. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** Not signed in: the listener is told the user cancelled. */
    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            // The listener is called before authorize returns, whereas the SDK answers later,
            // after the user has gone through the Weibo sign-in.
            listener.onCancel();
        }
    }
}
