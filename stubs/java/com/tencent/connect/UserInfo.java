/* Stand-in for Tencent QQ Connect's UserInfo (not served by any registry): there is no QQ session,
 * so a user info request reports an error and no data. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /** Not signed in: the listener gets an error. */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            // The listener is called before getUserInfo returns, whereas the SDK answers later,
            // when its network request ends.
            listener.onError(new UiError(-1, "not signed in", null));
        }
    }
}
