package app.login.weibo;

import android.os.Bundle;

/**
 * Turns SDK callbacks into codes: b gives 1 with the bundle, a gives -2, and onCancel gives -1.
 */
public class WeiboAuthListener implements c.g.b.a.d.c_2 {
    @Override
    public void a(c.g.b.a.f.b_2 e) {
        handleResult(-2, null);
    }

    @Override
    public void b(Bundle values) {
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
