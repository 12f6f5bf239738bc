/*
 * Stand-in for the GDT ad SDK's splash ad listener (an outside ad service that can't be had here).
 */
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
