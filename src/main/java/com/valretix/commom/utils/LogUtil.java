/*
 * Forwards the SDK's messages, with their tag, to android.util.Log at the verbose, debug, info and
 * warn levels.
 */
package com.valretix.commom.utils;

import android.util.Log;

/**
 * The SDK's log, on Android's.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
