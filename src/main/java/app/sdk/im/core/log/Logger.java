/*
 * Writes a debug line to the Android log under the caller's tag.
 */
package app.sdk.im.core.log;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
