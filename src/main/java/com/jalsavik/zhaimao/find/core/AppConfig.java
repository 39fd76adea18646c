/*
 * Keeps process-wide settings in one eagerly created instance. init must run first with the
 * Application: it opens private preferences and restores the persisted test flag, which then picks
 * the endpoint returned by getBaseUrl and getCommonUrl.
 */
package com.jalsavik.zhaimao.find.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.permission.ScreenUtils;

public class AppConfig {
    private Application application;

    private SharedPreferences preferences;

    private static final AppConfig instance = new AppConfig();

    /**
     * Static so any code can read it; it stays false until init restores it or setTestMode changes
     * it.
     */
    public static boolean testMode = false;

    public synchronized void init(Application application){
        this.application = application;
        preferences = application.getSharedPreferences("appconf", Context.MODE_PRIVATE);
        testMode =preferences.getBoolean("istest",false);
    }

    public void setTestMode(boolean mode){
        testMode = mode;
        // Requires init first, because preferences is only set there; apply persists the value so
        // the next init restores it.
        preferences.edit().putBoolean("istest",mode).apply();
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application){
        this.application = application;
    }

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public String getBaseUrl(){
        return testMode ? "http://test.staging-portal.example/api" :  "http://www.property-portal.example/api";
    }

    public String getCommonUrl(){
        return testMode ? "http://www.property-portal.example/common" :
                "http://www.property-portal.example/common";
    }

    public void prepareActivity(Activity activity){
        ScreenUtils.saveScreenInfo(activity);
    }
}
