/*
 * A Handler bound to the main looper that reaches its owner only through a weak reference;
 * subclasses call get() when a message is handled and skip the work when it returns null.
 */
package app.core.android.base.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (an activity, a manager) only weakly, so pending
 * messages do not keep the owner alive. get() is null once the owner is collected.
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> owner;

    protected WeakHandler(T owner) {
        // The looper is fixed, so messages always run on the main thread whichever thread builds
        // the handler.
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    public T get() {
        return owner.get();
    }
}
