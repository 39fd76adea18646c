/*
 * Runs a jump action when its lifecycle owner resumes after an ad click. arm() sets the flag,
 * every later ON_RESUME invokes the action while the flag is set, and reset() clears the flag and
 * drops the action.
 */
package com.jalsavik.zhaimao.common.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class BoundAdManager(
    lifecycleOwner: LifecycleOwner,
    toJumpCall: (() -> Unit)?
) : LifecycleObserver {

    private var pending = false
    private var resumeAction: (() -> Unit)? = toJumpCall

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun arm() {
        pending = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun activityOnResume() {
        if (pending) {
            resumeAction?.invoke()
        }
    }

    fun reset() {
        pending = false
        resumeAction = null
    }
}
