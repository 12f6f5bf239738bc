/*
 * Stand-in for the ad SDK's (net.youmi.android) logger, part of an outside ad service that can't
 * be had here: writes to the Android log.
 */
package net.youmi.android.f;

import android.util.Log;

public class a {
    public static void b(String text) {
        Log.w("AdSdk", text);
    }
}
