/*
 * A static-only facade over Analytics, with a private constructor so no instance is made. Each
 * method passes its arguments straight on, and null stands in for the attribute map where a
 * variant takes none. Attributes can be attached to a timed event only at its end, because
 * logEventStart has no map variant.
 */
package com.jalsavik.zhaimao.find.analytics;

import android.content.Context;

import com.jalsavik.zhaimao.common.analytics.Analytics;

import java.util.Map;

/**
 * 统计事件：事件 id 加标签（可带参数），经 Analytics 上报
 */
public class StatHelper {

    private StatHelper() {
    }

    public static void logEvent(Context context, String eventId, String label) {
        Analytics.event(context, eventId, label, null);
    }

    public static void logEventWithMap(Context context, String eventId, String label, Map<String, String> attributes) {
        Analytics.event(context, eventId, label, attributes);
    }

    public static void logEventStart(Context context, String eventId, String label) {
        Analytics.eventStart(context, eventId, label);
    }

    public static void logEventEnd(Context context, String eventId, String label) {
        Analytics.eventEnd(context, eventId, label, null);
    }

    public static void logEventEndWithMap(Context context, String eventId, String label, Map<String, String> attributes) {
        Analytics.eventEnd(context, eventId, label, attributes);
    }
}
