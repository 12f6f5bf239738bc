/*
 * Stand-in for the TuiA ad SDK's listener of a banner ad view (an outside ad service).
 */
package com.db.ta.sdk;

public interface TmListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
