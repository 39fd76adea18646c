/*
 * Keeps one shared dispatcher that calls onEvent on every registered listener, in the order they
 * were added, on the caller's thread. Listeners are added and removed through chained calls that
 * return the singleton. The listener list has no locking of its own. A listener that adds or
 * removes listeners during dispatch makes the ArrayList iterator throw
 * ConcurrentModificationException.
 */
package com.jalsavik.zhaimao.find.observer;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件分发器
 */
@Deprecated
public class EventDispatcher {
    private static EventDispatcher instance;
    private List<EventListener> listeners = new ArrayList<>();

    private EventDispatcher() {
        Handler handler = new Handler();
    }

    public static EventDispatcher getInstance() {
        // Double check: the outer test skips the lock once the instance exists, and the inner test
        // stops two threads that both passed the outer test from creating two instances.
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void dispatchEvent(Object eventObj, int type) {
        for (EventListener listener : listeners) {
            listener.onEvent(eventObj, type);
        }
    }

    public EventDispatcher addListener(EventListener listener) {
        // Null listeners are ignored, but duplicates are not, so a listener added twice receives
        // each event twice.
        if (listener != null) {
            listeners.add(listener);
        }
        return instance;
    }

    public EventDispatcher removeListener(EventListener listener) {
        if (instance != null) {
            listeners.remove(listener);
        }
        return instance;
    }
}
