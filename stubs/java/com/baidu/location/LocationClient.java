/* Stand-in for Baidu Location SDK's LocationClient (not served by any registry): there is no location
 * service, so the fix comes from settings read at start(): the system properties standin.location.lat and
 * standin.location.lng (decimal degrees), and optionally standin.location.city and
 * standin.location.district. With both coordinates set it reports one network fix (type 161) there; when
 * either is unset or not a number it reports "no location" (type 62, coordinates 0). One fix is reported
 * per start(), to the listeners registered when it is delivered, on the main thread, and only if the
 * client has not been stopped (or restarted) in between. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;
    private volatile boolean started;
    /** Bumped by every start and stop, so a fix posted by an earlier start is dropped. */
    private volatile int run;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocationOption() {
        return option;
    }

    public void setLocationOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * One fix per start whatever the option's scan span; the SDK keeps reporting at that interval
     * until stopped.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final int thisRun = ++run;
        final BDLocation location = readLocation();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || run != thisRun) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public synchronized void stop() {
        started = false;
        run++;
    }

    private static BDLocation readLocation() {
        String lat = System.getProperty("standin.location.lat");
        String lng = System.getProperty("standin.location.lng");
        try {
            if (lat != null && lng != null) {
                return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(lat.trim()),
                        Double.parseDouble(lng.trim()), 0f, System.getProperty("standin.location.city"),
                        System.getProperty("standin.location.district"));
            }
        } catch (NumberFormatException e) {
            // Falls through to "no location".
        }
        return new BDLocation(BDLocation.TYPE_NO_LOCATION, 0, 0, 0f, null, null);
    }
}
