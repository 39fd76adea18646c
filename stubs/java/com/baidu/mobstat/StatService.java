/* Stand-in for Baidu Mobile Statistics' StatService (not served by any registry): analytics is a remote
 * service; nothing is recorded or sent. With debug on, each call is written to the log. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";
    private static volatile boolean debugOn;

    private StatService() {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    /**
     * This stub ignores withPreference, which in Baidu's SDK decides whether the channel is saved
     * in the app's preferences.
     */
    public static void setAppChannel(Context context, String channel, boolean withPreference) {
        log("setAppChannel " + channel);
    }

    public static void start(Context context) {
        log("start " + name(context));
    }

    public static void onResume(Context context) {
        log("onResume " + name(context));
    }

    public static void onPause(Context context) {
        log("onPause " + name(context));
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }

    private static void log(String message) {
        if (debugOn) {
            Log.d(TAG, message);
        }
    }

    /**
     * This stub only logs the event and ignores acc, which Baidu's SDK counts as the number of
     * times the event happened.
     */
    public static void onEvent(Context context, String eventId, String label, int acc, java.util.Map<String, String> attributes) {
        log("onEvent " + eventId + " " + label + " " + attributes);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        log("onEventStart " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label, java.util.Map<String, String> attributes) {
        log("onEventEnd " + eventId + " " + label + " " + attributes);
    }
}
