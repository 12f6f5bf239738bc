/*
 * Stand-in for the ad SDK's (net.youmi.android) ExpService, an outside ad service that can't be
 * had here. AdFileManager only hands its class to the SDK; it does no work and allows no binding.
 */
package net.youmi.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExpService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
