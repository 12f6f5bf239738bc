/*
 * Stand-in for the ad SDK's (net.youmi.android) AdService, an outside ad service that can't be
 * had here. AdFileManager only hands its class to the SDK; it does no work and allows no binding.
 */
package net.youmi.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
