/*
 * Stand-in for the ad SDK's (net.youmi.android) broadcast receiver, an outside ad service that
 * can't be had here. AdFileManager only hands its class to the SDK; it ignores what it receives.
 */
package net.youmi.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
