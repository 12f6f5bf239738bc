/*
 * Stand-in for the GDT ad SDK's splash ad (an outside ad service that can't be had here). Made
 * with its ids it shows at once: an ad view made from the ids goes into the container and
 * onADPresent is reported; a tap on the ad reports a click, a tap on the skip view dismisses the
 * ad (once). An empty id reports onNoAD; nothing is fetched.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    /** The error code of a splash made with an empty id. */
    public static final int NO_ID = 1;

    public SplashAD(Activity activity, final ViewGroup container, View skipView, String appId, String posId,
            final SplashADListener listener, int fetchDelay) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            listener.onNoAD(NO_ID);
            return;
        }
        final TextView ad = new TextView(activity);
        ad.setText("广告 " + appId + " " + posId);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.getParent() != null) {
                    container.removeView(ad);
                    listener.onADDismissed();
                }
            }
        });
        container.addView(ad);
        listener.onADPresent();
    }
}
