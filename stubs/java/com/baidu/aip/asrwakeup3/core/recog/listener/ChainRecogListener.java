/* Stand-in for Baidu speech demo's ChainRecogListener (asrwakeup3 core; not served by any registry): passes
 * every recognition callback to each added listener in the order they were added. */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChainRecogListener implements IRecogListener {
    private final List<IRecogListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(IRecogListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
        for (IRecogListener listener : listeners) {
            listener.onAsrVolume(volumePercent, volume);
        }
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        for (IRecogListener listener : listeners) {
            listener.onAsrFinishError(errorCode, errorMessage);
        }
    }
}
