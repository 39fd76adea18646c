/* Stand-in for Baidu speech demo's MyRecognizer (asrwakeup3 core; not served by any registry): speech
 * recognition is a device and remote-service SDK that this build does not have, so every start() ends, on the
 * main thread, with a "no speech" error to the listener and never with text. */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.Map;

public class MyRecognizer {
    /** The error code given for "no speech recognised". */
    private static final int ERROR_NO_SPEECH = 7;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IRecogListener listener;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    /** There is no offline engine to load. */
    public void loadOfflineEngine(Map<String, Object> params) {
    }

    public void start(Map<String, Object> params) {
        // The params are ignored; the demo's recognizer sends them to the SDK to start listening.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IRecogListener target = listener;
                if (target != null) {
                    target.onAsrFinishError(ERROR_NO_SPEECH, "no speech recognised: no speech engine in this build");
                }
            }
        });
    }

    /** Recognition ends by itself, so there is nothing to stop. */
    public void stop() {
    }

    /** No further callbacks are made. */
    public void release() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
