/*
 * Stand-in for the iFlytek ad SDK's interstitial ad (an outside ad service that can't be had
 * here); its behaviour is DialogAd's.
 */
package com.iflytek.voiceads;

import android.app.Activity;

public class IFLYInterstitialAd extends DialogAd {

    private IFLYInterstitialAd(Activity activity, String adId) {
        super(activity, adId);
    }

    public static IFLYInterstitialAd createInterstitialAd(Activity activity, String adId) {
        return new IFLYInterstitialAd(activity, adId);
    }
}
