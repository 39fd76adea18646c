package app.login.weibo;

import android.os.Bundle;

/**
 * Turns SDK callbacks into codes: onComplete gives 1 with the bundle, onWeiboException gives -2,
 * and onCancel gives -1.
 */
public class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
        handleResult(-2, null);
    }

    @Override
    public void onComplete(Bundle values) {
        handleResult(1, values);
    }

    @Override
    public void onCancel() {
        handleResult(-1, null);
    }

    // Overridden by callers; code: 1 success, -1 cancelled, -2 error
    public void handleResult(int code, Bundle bundle){
        // throw null raises NullPointerException, so every instance must override handleResult.
        throw null;
    }
}
