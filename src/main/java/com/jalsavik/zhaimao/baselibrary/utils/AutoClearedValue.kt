package com.jalsavik.zhaimao.baselibrary.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Class that adds ability to clear a stored reference when its not used anymore.
 * This class ties the lifecycle of the reference to the lifecycle of the Fragment's view.
 */
@Suppress("unused", "WeakerAccess")
class AutoClearedValue<T : Any>(
        val fragment: Fragment
) {

    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Waits for the fragment's onCreate, then follows every view the fragment creates.
            override fun onCreate(owner: LifecycleOwner) {
                // Clear the stored value whenever the fragment's view is destroyed
                fragment.viewLifecycleOwnerLiveData.observe(fragment, Observer { lifecycleOwner ->
                    lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Dropping the reference here stops the value from outliving the
                            // destroyed view.
                            value = null
                        }
                    })
                })
            }
        })
    }

}
