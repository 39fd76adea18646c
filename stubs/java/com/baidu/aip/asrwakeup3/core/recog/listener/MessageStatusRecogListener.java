/* Stand-in for Baidu speech demo's MessageStatusRecogListener (asrwakeup3 core; not served by any registry):
 * turns recognition callbacks into messages on the given handler. An error ends recognition: it sends the
 * "finished" message (what 11) with the error text in obj and the error code in arg1, and no result text. */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;
import android.os.Message;

public class MessageStatusRecogListener extends StatusRecogListener {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        super.onAsrFinishError(errorCode, errorMessage);
        if (handler != null) {
            Message message = Message.obtain(handler, STATUS_FINISHED, errorMessage);
            message.arg1 = errorCode;
            message.sendToTarget();
        }
    }
}
