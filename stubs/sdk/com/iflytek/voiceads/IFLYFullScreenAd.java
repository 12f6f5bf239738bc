/*
 * Stand-in for the iFlytek ad SDK's full-screen (splash) ad (an outside ad service that can't be
 * had here); its behaviour is DialogAd's.
 */
package com.iflytek.voiceads;

import android.app.Activity;

public class IFLYFullScreenAd extends DialogAd {

    private IFLYFullScreenAd(Activity activity, String adId) {
        super(activity, adId);
    }

    public static IFLYFullScreenAd createFullScreenAd(Activity activity, String adId) {
        return new IFLYFullScreenAd(activity, adId);
    }
}
