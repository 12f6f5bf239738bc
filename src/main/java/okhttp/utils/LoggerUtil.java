/*
 * Writes debug-level lines under the tag OkHttp only after setDebug(true). The flag is volatile,
 * so a change made on one thread is seen by threads that log.
 */
package okhttp.utils;

import android.util.Log;

/**
 * Logs the requests and answers of alnonor.base.okhttp while debug is on.
 */
public class LoggerUtil {
    private static final String TAG = "OkHttp";
    private static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
