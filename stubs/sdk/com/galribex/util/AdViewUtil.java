/*
 * Stand-in for the ad-mediation SDK's AdViewUtil (the adapters' host, which can't be had here):
 * logInfo writes to the Android log.
 */
package com.galribex.util;

import android.util.Log;

public class AdViewUtil {

    public static void logInfo(String message) {
        Log.i("AdView", message);
    }
}
