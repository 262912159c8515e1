/*
 * Forwards info and error messages to the Android log under the one tag hs.
 */
package com.hs.utils;

public class Log {
    private static final String TAG = "hs";

    public static void info(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void error(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
