/*
 * Wraps one LocationClient configured with a fixed option set, adding null checks and start and
 * stop guards. The constructor creates the client and applies getOption; callers then register
 * listeners and start it. updateOption replaces the settings and stops a running client first.
 */
package com.jalsavik.zhaimao.find.core.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationClientWrapper {

    private LocationClient client = null;
    private LocationClientOption option;

    private final Object lock = new Object();

    public LocationClientWrapper(Context context) {
        this(context, false);
    }

    /**
     * Built on the first call and cached in the field, so every call returns the same object.
     */
    public LocationClientOption getOption() {
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(3000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setNeedDeviceDirect(false);
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.SetIgnoreCacheException(false);
            option.setOpenGps(true);
            option.setIsNeedAltitude(false);
        }
        return option;
    }

    /**
     * Unlike start and stop, this method and the listener methods don't take the lock.
     */
    public boolean isStarted() {
        return client.isStarted();
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
            return true;
        }
        return false;
    }

    public boolean updateOption(LocationClientOption option) {
        if (option != null) {
            // A running client is stopped before the new option is applied and is not restarted,
            // so callers must call start again.
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
            return true;
        }
        return false;
    }

    public LocationClientWrapper(Context context, boolean selfManage) {
        synchronized (lock) {
            // client is always null in a freshly constructed object, so both branches end up
            // creating a client and applying getOption.
            if (selfManage) {
                if (this.client != null) {
                    this.client.stop();
                    this.client = null;
                }
                this.client = new LocationClient(context);
                this.client.setLocOption(getOption());
            } else {
                if (this.client == null) {
                    this.client = new LocationClient(context);
                    this.client.setLocOption(getOption());
                }
            }
        }
    }

    public void start() {
        synchronized (lock) {
            // start and stop check isStarted under the lock so that concurrent calls don't start
            // or stop the client twice.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }
}
