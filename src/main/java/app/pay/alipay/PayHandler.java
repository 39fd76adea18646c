/*
 * Delivers payment results on the thread whose Looper created it. A message with what 1 has its
 * obj cast to String and passed to the callback, and other codes are ignored. The Activity is held
 * weakly, and results are dropped once it has been collected or is finishing.
 */
package app.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.pay.callback.PayCallback;

import java.lang.ref.WeakReference;

public class PayHandler extends Handler {
    private WeakReference<Activity> activityRef;
    private PayCallback callback;
    public PayHandler(Activity activity, PayCallback callback) {
        activityRef = new WeakReference<Activity>(activity);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        switch (msg.what) {
            case 1: {
                if(callback != null){
                    callback.onPayResult((String) msg.obj);
                }
                break;
            }
            default:
                break;
        }
    }
}
