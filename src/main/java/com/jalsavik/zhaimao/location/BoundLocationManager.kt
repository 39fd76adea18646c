/*
 * Starts a lazily built location client when the observed lifecycle starts and stops it when the
 * lifecycle stops. On destroy it unregisters and drops the listener, if one is held.
 */
package com.jalsavik.zhaimao.location

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient
import com.jalsavik.zhaimao.find.core.AppConfig
import com.jalsavik.zhaimao.find.core.location.LocationClientWrapper

class BoundLocationManager : LifecycleObserver {

    private val lock = Any()
    private var locationListener: BDAbstractLocationListener? = null
    /**
     * The client is built on the first read of locationClient, using the option from
     * LocationClientWrapper.
     */
    private var clientLazy: Lazy<LocationClient> = lazy {
        LocationClient(AppConfig.getInstance().application).apply {
            locationOption = LocationClientWrapper(AppConfig.getInstance().application).option
        }
    }

    private val locationClient : LocationClient
        get() = clientLazy.value

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Synchronized
    fun onStart(){
        synchronized(lock) {
            // The isStarted check makes a repeated ON_START do nothing.
            if (!locationClient.isStarted)
                locationClient.start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Synchronized
    fun onStop(){
        synchronized(lock) {
            // Stopping happens only when the client is running, so an ON_STOP before any start
            // does nothing.
            if (locationClient.isStarted)
                locationClient.stop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory(){
        locationListener?.let {
            locationClient.unRegisterLocationListener(it)
            // Clearing the field makes a second ON_DESTROY do nothing.
            locationListener = null
        }
    }

}
