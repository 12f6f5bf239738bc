/*
 * Stand-in for the iFlytek ad SDK's listener of banner, interstitial and full-screen ads (an
 * outside ad service that can't be had here).
 */
package com.iflytek.voiceads;

public interface IFLYAdListener {
    void onAdReceive();

    void onAdFailed(AdError error);

    void onAdClick();

    void onAdClose();

    void onAdExposure();

    void onConfirm();

    void onCancel();
}
