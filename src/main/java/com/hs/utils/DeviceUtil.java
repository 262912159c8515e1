/*
 * Caches the real display size in pixels: init keeps the application context, setup fills one
 * shared DisplayMetrics from it, and getScreenSize reads that. Call them in that order.
 */
package com.hs.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

public class DeviceUtil {
    private static Context appContext;
    private static final DisplayMetrics metrics = new DisplayMetrics();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Reads the display's metrics in pixels; init must have run. */
    public static void setup(Context context) {
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
    }

    /**
     * Gives 0 by 0 until setup has run, because the metrics start at zero.
     */
    public static Size getScreenSize(Activity activity) {
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
