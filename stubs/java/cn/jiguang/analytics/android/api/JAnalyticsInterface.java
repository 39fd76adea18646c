/*
 * Stand-in for Jiguang JAnalytics' JAnalyticsInterface (not served by any registry): a plain
 * stand-in that records and sends nothing.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setChannel(Context context, String channel) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
