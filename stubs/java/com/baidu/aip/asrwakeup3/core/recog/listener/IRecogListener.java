/* Stand-in for the interface of Baidu speech demo's recognition listeners (asrwakeup3 core; not served by any
 * registry): the callbacks the stand-in MyRecognizer makes. */
package com.baidu.aip.asrwakeup3.core.recog.listener;

/**
 * Lacks the demo interface's result and status callbacks.
 */
public interface IRecogListener {
    /** Input volume, 0-100 and raw. */
    void onAsrVolume(int volumePercent, int volume);

    /** Recognition ended with an error and no text. */
    void onAsrFinishError(int errorCode, String errorMessage);
}
