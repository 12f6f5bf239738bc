/*
 * Stand-in for the ad SDK's (net.youmi.android) manifest checks, part of an outside ad service
 * that can't be had here.
 */
package net.youmi.android.i;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class c {
    /** Whether the app's manifest declares that broadcast receiver. */
    public static boolean c(Context context, Class<?> receiver) {
        try {
            context.getPackageManager().getReceiverInfo(new ComponentName(context, receiver), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
