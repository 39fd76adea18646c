/*
 * Static helpers over one shared preferences file named by AppConfig.appName, always opened on the
 * application context. FindState reads and writes the same file. The helpers cover the user id and
 * dynamic password, stored as strings, the app version code, the current city as three fields, a
 * city-change timestamp, a one-shot first-visit flag and a start-activity string. Every write here
 * uses apply.
 */
package com.jalsavik.zhaimao.find.state.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.utils.Logger;

public class FindPrefs {
    private static final String tag = Logger.makeTag(FindPrefs.class);

    public static String getDynamicPswd(Context context) {
        return getPrefs(context).getString("dynamicpswd", null);
    }

    public static String getUserId(Context context) {
        return getPrefs(context).getString("userId", null);
    }

    public static long getAppVersionCode(Context context) {
        return getPrefs(context).getLong("app_version_code", 0);
    }

    public static City getCurrentCity(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // 0 is the default for a missing key, so it means no saved city; a city whose id is 0
        // cannot be restored.
        int currentId = prefs.getInt("current_select_city", 0);
        if (currentId == 0) {
            return null;
        }
        String cityName = prefs.getString("current_select_city_name", null);
        int openStatus = prefs.getInt("current_select_city_open_status", 0);
        // Only id, name and open status are saved, so the third constructor argument comes back
        // null.
        return new City(currentId, cityName, null, openStatus);
    }


    public static long getChangeCityTime(Context context) {
        // 0 means no change time was ever recorded.
        return getPrefs(context).getLong("change-city-time", 0);
    }

    // The passed context is not used; the application context is always taken
    private static SharedPreferences getPrefs(Context context) {
        return com.jalsavik.zhaimao.find.core.AppConfig.getInstance().getApplication().getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE);
    }

    /**
     * True only the first time: the default true is read, then false is stored. apply updates the
     * in-memory value at once, so a second call in the same process already returns false.
     */
    public static boolean consumeFirstInIntention(Context context) {
        SharedPreferences prefs = getPrefs(context);
        boolean firstIn = prefs.getBoolean("isFirstInIntention", true);
        if (firstIn) {
            prefs.edit().putBoolean("isFirstInIntention", false).apply();
        }
        return firstIn;
    }


    public static void setDynamicPswd(Context context, String dynamicPswd) {
        getPrefs(context).edit().putString("dynamicpswd", dynamicPswd).apply();
    }


    public static void setUserId(Context context, String userId) {
        Logger.debug(tag, "Set active account to: " + userId);
        getPrefs(context).edit().putString("userId", userId).apply();
    }

    public static void setStartSpecifyActivity(Context context, String startSpecifyActivity) {
        getPrefs(context).edit().putString("start_specify_activity", startSpecifyActivity).apply();
    }

    public static void setAppVersionCode(Context context, long versionCode) {
        getPrefs(context).edit().putLong("app_version_code", versionCode).apply();
    }

    /**
     * city must be non-null; these keys match the ones getCurrentCity reads.
     */
    public static void setCurrentCity(Context context, City city) {
        getPrefs(context).edit()
                .putInt("current_select_city", city.getId())
                .putString("current_select_city_name", city.getName())
                .putInt("current_select_city_open_status", city.getOpenStatus())
                .apply();
    }

    public static void updateChangeCityTime(Context context) {
        getPrefs(context).edit()
                .putLong("change-city-time", System.currentTimeMillis())
                .apply();
    }
}
