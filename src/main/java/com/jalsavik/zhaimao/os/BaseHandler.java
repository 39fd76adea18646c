/*
 * Message handler base that holds its target only through a WeakReference and drops messages the
 * target can no longer use. The subclass passes the target to the constructor, and dispatchMessage
 * checks it before every delivery. Delivery is skipped when the target has been collected, when it
 * is an Activity that is finishing, or when it is a support or framework Fragment that is not
 * visible.
 */
package com.jalsavik.zhaimao.os;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class BaseHandler<T> extends Handler {

    private static final String TAG = BaseHandler.class.getSimpleName();

    protected BaseHandler(T t) {
        super();
        // The weak reference does not keep the target reachable, so the target can be
        // garbage-collected while messages are still queued.
        this.reference = new WeakReference<>(t);
    }

    protected WeakReference<T> reference;

    protected WeakReference<T> getReference(){
        return reference;
    }

    protected T getEntity(){
        // May return null once the target has been collected; callers must check.
        return reference.get();
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Read once into a local, so the target cannot be collected between the checks below and
        // delivery.
        T entity = reference.get();
        if(entity != null) {

            if (entity instanceof Activity) {
                Activity activity = (Activity) entity;
                if (activity.isFinishing()) {
                    return;
                }
            }

            // A support Fragment that is hidden, detached or not yet added reports isVisible
            // false, so messages to it are dropped rather than queued for later.
            if(entity instanceof Fragment){
                Fragment fragment= (Fragment) entity;
                if(!fragment.isVisible()){
                    return;
                }
            }

            if(entity instanceof android.app.Fragment){
                android.app.Fragment fragment = (android.app.Fragment) entity;
                if(!fragment.isVisible()){
                    return;
                }
            }
            // Only reached when every applicable check passed; a null target falls through without
            // dispatching.
            super.dispatchMessage(msg);
        }
    }
}
