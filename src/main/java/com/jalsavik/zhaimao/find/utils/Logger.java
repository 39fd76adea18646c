/*
 * Static wrappers around android.util.Log. Tags are a class's simple name, and messages go through
 * String.valueOf, so a null message is logged as "null".
 */
package com.jalsavik.zhaimao.find.utils;

import android.util.Log;

/**
 * 日志：按类名生成标签，写入 Logcat
 */
public class Logger {

    /**
     * No instances; every member is static.
     */
    private Logger() {
    }

    public static String makeTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * Gives the same result as makeTag.
     */
    public static String getTag(Class<?> cls) {
        return makeTag(cls);
    }

    /** Marks the class as a user of the log; its tag is its simple name. */
    public static void register(Class<?> cls) {
        Log.d(makeTag(cls), "registered");
    }

    public static void d(Class<?> cls) {
        Log.d(makeTag(cls), "created");
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
