/* Stand-in for Baidu speech demo's AutoCheck (asrwakeup3 core; not served by any registry): the set-up check
 * before recognition. checkAsr reports, as message what 100 with this checker in obj, that this build has no
 * speech engine; obtainErrorMessage gives that text. */
package com.baidu.aip.asrwakeup3.core.mini;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class AutoCheck {
    private static final int CHECK_DONE = 100;

    private final Handler handler;
    private String errorMessage = "";

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        synchronized (this) {
            // A fixed message; the demo's AutoCheck first checks permissions and settings.
            errorMessage = "no speech engine in this build: recognition reports no speech";
        }
        if (handler != null) {
            Message.obtain(handler, CHECK_DONE, this).sendToTarget();
        }
    }

    public synchronized String obtainErrorMessage() {
        return errorMessage;
    }
}
