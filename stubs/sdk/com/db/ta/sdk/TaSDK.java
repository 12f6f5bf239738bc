/*
 * Stand-in for the TuiA ad SDK's entry point (com.db.ta.sdk.TaSDK), an outside ad service that
 * can't be had here. It only remembers the application context it was started with.
 */
package com.db.ta.sdk;

import android.content.Context;

public class TaSDK {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
