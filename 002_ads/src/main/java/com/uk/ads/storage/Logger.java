/*
 * Wraps logcat in static methods whose on/off switch, threshold and tag can be replaced at runtime
 * through configure().
 */
package com.uk.ads.storage;

import android.util.Log;

/**
 * 内核日志
 */
public class Logger {

    private static boolean enabled = true;
    private static int level = Log.DEBUG;
    private static String tag = "OTTOAD";

    public static void configure(boolean isEnabled, int logLevel, String logTag) {
        enabled = isEnabled;
        level = logLevel;
        tag = logTag;
    }

    public static void log(String msg) {
        if (enabled && level <= Log.DEBUG)
            Log.d(tag, msg);
    }

    public static void logException(Throwable tr) {
        // Log.ERROR is 6 and Log.DEBUG is 3, so level ERROR keeps exceptions but silences log(). A
        // null exception message prints as "null".
        if (enabled && level <= Log.ERROR)
            Log.e(tag, String.valueOf(tr.getMessage()), tr);
    }
}
