/*
 * Reads and writes account and app-state values in one private shared-preferences store: the
 * active user id and password, first-start and first-visit markers, a pending start activity, and
 * the selected city id and name. Each getter supplies a default when its key is absent, and each
 * setter uses apply, so the disk write happens in the background. The two listener methods work on
 * the context's default preferences instead of this store.
 */
package com.jalsavik.zhaimao.data.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.global.Constants;
import com.jalsavik.zhaimao.find.utils.Logger;

/**
 * Utility class for dealing with the user's account.
 */
public class AccountUtils {

    private static final String TAG = Logger.makeTag(AccountUtils.class);


    /**
     * LocalDataLastingImp.setUserBean writes these two keys as well, into a store also named by
     * Constants.PREFERENCES_ZM.
     */
    public static final String PREF_ACTIVE_ACCOUNT = "userId";
    public static final String ACCOUNT_PWD = "dynamicpswd";
    public static final String APP_IS_START = "isStart";
    public static final String APP_START_SPECIFY_ACTIVITY = "start_specify_activity";
    public static final String LIKE_MARK = "likeMarkCollect";
    public static final String IS_FIRST_IN_INTENTION = "isFirstInIntention";
    public static final String CURRENT_SELECT_CITY = "current_select_city";
    public static final String CURRENT_SELECT_CITYNAME = "current_select_city_name";

    /**
     * The context argument is not used; the store always comes from the application instance, so
     * any Context, even null, works.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return MyApplication.getInstance().getSharedPreferences(Constants.PREFERENCES_ZM, Context.MODE_PRIVATE);
    }

    public static boolean hasActiveAccount(Context context) {
        // False both when no id is stored and when the stored id is an empty string.
        return !TextUtils.isEmpty(getActiveAccountName(context));
    }

    public static String getActiveAccountName(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(PREF_ACTIVE_ACCOUNT, null);
    }

    public static void setActiveAccount(Context context, String accountName) {
        Logger.debug(TAG, "Set active account to: " + accountName);
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .putString(PREF_ACTIVE_ACCOUNT, accountName)
                .apply();
    }

    /**
     * Removes only the id and password; other values such as the city choice stay.
     */
    public static void clearActiveAccount(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .remove(PREF_ACTIVE_ACCOUNT)
                .remove(ACCOUNT_PWD)
                .apply();
    }

    public static String getAccountPwd(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(ACCOUNT_PWD, null);
    }

    public static void setAccountPwd(Context context, String pwd) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .putString(ACCOUNT_PWD, pwd)
                .apply();
    }


    public static void setAppStarted(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .putBoolean(APP_IS_START, true)
                .apply();
    }

    public static boolean getAppStarted(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean(APP_IS_START, false);
    }

    public static String getAppStartSpecifyActivity(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(APP_START_SPECIFY_ACTIVITY, null);
    }

    public static void setAppStartSpecifyActivity(Context context, String content) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .putString(APP_START_SPECIFY_ACTIVITY, content)
                .apply();
    }

    /**
     * Removes the pending start activity, so the next getAppStartSpecifyActivity returns null.
     */
    public static void getAppStartSpecifyActivityClean(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .remove(APP_START_SPECIFY_ACTIVITY)
                .apply();
    }


    /**
     * False until setIsCollectLike has been called once; no method in this class sets it back.
     */
    public static boolean isCollectLike(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean(LIKE_MARK, false);
    }

    public static void setIsCollectLike(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .putBoolean(LIKE_MARK, true)
                .apply();
    }

    /**
     * Read-and-clear: the first call returns true and stores false, so calls one, two and three
     * give true, false, false.
     */
    public static boolean isFirstInIntention(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        boolean isFirst = sp.getBoolean(IS_FIRST_IN_INTENTION, true);
        if (isFirst)
            sp.edit().putBoolean(IS_FIRST_IN_INTENTION, false).apply();
        return isFirst;
    }

    public static int getCurrentCity(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getInt(CURRENT_SELECT_CITY, 1);//默认为天津

    }

    /**
     * Id and name live under separate keys; calling only one setter leaves the other key
     * unchanged.
     */
    public static void setCurrentSelectCity(Context context, int cityId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .putInt(CURRENT_SELECT_CITY, cityId)
                .apply();
    }

    /**
     * 获取当前选择城市的名字
     */
    public static String getCurrentCityName(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // This default is used whenever no name is stored, whether or not an id is stored.
        return sp.getString(CURRENT_SELECT_CITYNAME, "天津市");

    }

    public static void setCurrentSelectCityName(Context context, String cityName) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit()
                .putString(CURRENT_SELECT_CITYNAME, cityName)
                .apply();
    }

    public static void registerOnSharedPreferenceChangeListener(Context context,
                                                                SharedPreferences.OnSharedPreferenceChangeListener listener) {

        // Uses the context's default shared preferences, not getSharedPreferences above, so the
        // listener hears changes only in that default store.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(Context context,
                                                                  SharedPreferences.OnSharedPreferenceChangeListener listener) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The same listener object that was registered must be passed to remove it.
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }


}
