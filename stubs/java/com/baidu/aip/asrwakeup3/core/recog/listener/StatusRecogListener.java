/* Stand-in for Baidu speech demo's StatusRecogListener (asrwakeup3 core; not served by any registry): a
 * recognition listener that does nothing but remember the last status; subclasses override the callbacks
 * they need. */
package com.baidu.aip.asrwakeup3.core.recog.listener;

public class StatusRecogListener implements IRecogListener {
    /** The status message what-code: recognition has finished (with or without text). */
    protected static final int STATUS_FINISHED = 11;

    protected int status;

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        status = STATUS_FINISHED;
    }
}
