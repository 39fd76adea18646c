/*
 * Keeps one shared tracker that gets a device fix through a Baidu location client and matches the
 * fix's city against a city list loaded at construction. Building the tracker asks a city picker
 * presenter to load cities, which reports back through showResult or onError, and creates a client
 * only if fine location permission is granted. Each accepted fix stores latitude and longitude,
 * then a background task waits for the city list, finds the matching City or builds a placeholder,
 * and passes it to every registered callback. The client is stopped after each result, so start
 * must be called again for the next fix.
 */
package com.jalsavik.zhaimao.find.core;

import android.Manifest;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.bean.response.DataAndHotListResponse;
import com.jalsavik.zhaimao.find.core.location.LocationClientWrapper;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.jalsavik.zhaimao.find.pro.citypicker.CityNames;
import com.jalsavik.zhaimao.find.pro.citypicker.presenter.CityPickerPresenter;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LocationTracker implements ItemInfoView<DataAndHotListResponse> {

    private static final Object instanceLock = new Object();

    private static volatile LocationTracker instance;

    private LocationClientWrapper locationClient;

    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Listener registered on whichever client this tracker creates; only GPS, network and offline
     * fix types count as a location, and any other type clears hasLocation.
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                // Coordinates are stored before the city lookup, but getLastLocation only reports
                // them once hasLocation is true, which is set only when the city name matches an
                // entry in the list.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                UpdateExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // wait until the city list has been loaded
                        while (cities.size() == 0 && !citiesLoaded) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        final City city;
                        // The suffix is stripped so the located name can be compared with the
                        // loaded names by exact equality.
                        String locCity = CityNames.stripCitySuffix(location.getCity());

                        boolean find = false;
                        City currentCity = null;
                        for (City item : cities) {
                            if (item.getName().equals(locCity)) {
                                LocationTracker.this.currentCity = item;
                                hasLocation=true;
                                find = true;
                                currentCity = item;
                                break;
                            }
                        }
                        // With no match, a located name missing from the list yields City(0, name,
                        // null, 0), and hasLocation keeps whatever value it had before.
                        city = find ? currentCity: new City(0,locCity,null,0);
                        if(callbacks!=null){
                            for(LocationCallback callback:callbacks){
                                callback.onLocation(city,latitude,longitude);
                            }
                        }
                    }
                });
            }else{
                hasLocation=false;
            }
            // Runs as soon as the listener returns, without waiting for the background task, so
            // the client stops after its first result.
            stop();
        }
    };

    private static final Object locationLock = new Object();

    private List<City> cities = new ArrayList<>();
    private City currentCity;
    private double latitude,longitude;

    /**
     * Volatile because the background task reads these flags while other threads set them.
     */
    private volatile boolean hasLocation;

    private volatile boolean citiesLoaded;

    private CityPickerPresenter cityPicker;

    private List<LocationCallback> callbacks;

    private LocationTracker() {

        cityPicker = new CityPickerPresenter(AppConfig.getInstance().getApplication());
        cityPicker.attachView(this);
        cityPicker.loadCities();
        callbacks = new ArrayList<>();
        initClient(false);
    }

    /**
     * The first call builds the tracker, which starts the city load and may create a client.
     */
    public static LocationTracker getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                instance = new LocationTracker();
            }
        }
        return instance;
    }

    /**
     * Null callbacks are ignored so the delivery loop never calls through null.
     */
    public void addCallback(LocationCallback locationCallback){
        if(locationCallback!=null){
            callbacks.add(locationCallback);
        }
    }

    public void removeCallback(LocationCallback locationCallback){
        callbacks.remove(locationCallback);
    }

    @Nullable
    public double[] getLastLocation(){
        return hasLocation ? new double[]{latitude,longitude}:null;
    }

    /**
     * With selfManage true, any existing client is stopped and replaced by one built with the
     * extra true flag. With false, a default client is built only when none exists. Without the
     * permission nothing changes, so start and stop do nothing until this is called again.
     */
    public void initClient(boolean selfManage) {
        synchronized (locationLock) {
            if (EasyPermissions.hasPermissions(AppConfig.getInstance().getApplication(), permissions)) {
                if (selfManage) {
                    if (locationClient != null) {
                        locationClient.stop();
                        locationClient = null;
                    }
                    locationClient = new LocationClientWrapper(AppConfig.getInstance().getApplication(), true);
                } else if (locationClient == null) {
                    locationClient = new LocationClientWrapper(AppConfig.getInstance().getApplication());
                }
                locationClient.registerListener(locationListener);
            }
        }
    }

    @Override
    public void showResult(DataAndHotListResponse response) {
        // Status 1 replaces the list with the response data, and any other status empties it. Both
        // branches set citiesLoaded so the waiting task can proceed.
        if (response.getStatus() == 1) {
            cities.clear();
            cities.addAll(response.getDataList());
            citiesLoaded = true;
        } else {
            cities.clear();
            hasLocation=false;
            citiesLoaded = true;
        }
    }

    /**
     * Does nothing when no client exists or it is already running.
     */
    public void start() {
        synchronized (locationLock) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    public void stop() {
        synchronized (locationLock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    /**
     * Handled like a failed load, with an empty list, no location and citiesLoaded set to release
     * the waiting task.
     */
    @Override
    public void onError(int status, String msg) {
        cities.clear();
        hasLocation=false;
        citiesLoaded = true;
    }

    public interface LocationCallback{
        void onLocation(City city,double latitude,double longitude);
    }
}
