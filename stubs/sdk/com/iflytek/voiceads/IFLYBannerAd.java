/*
 * Stand-in for the iFlytek ad SDK's banner ad view (an outside ad service that can't be had here).
 * loadAd answers onAdReceive with an ad made from the ad id and the "appid" parameter, or
 * onAdFailed when either is empty; showAd shows it and reports exposure; a tap on the shown
 * banner reports a click. Nothing is fetched.
 */
package com.iflytek.voiceads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class IFLYBannerAd extends TextView {
    private final String adId;
    private String appId;
    private IFLYAdListener listener;

    private IFLYBannerAd(Context context, String adId) {
        super(context);
        this.adId = adId;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && getVisibility() == VISIBLE) {
                    listener.onAdClick();
                }
            }
        });
    }

    public static IFLYBannerAd createBannerAd(Context context, String adId) {
        return new IFLYBannerAd(context, adId);
    }

    public void setParameter(String name, String value) {
        if ("appid".equals(name)) {
            appId = value;
        }
    }

    public void setAdSize(IFLYAdSize size) {
    }

    public void loadAd(IFLYAdListener listener) {
        this.listener = listener;
        setVisibility(GONE);
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(appId)) {
            listener.onAdFailed(new AdError(1, "empty ad id or appid"));
            return;
        }
        setText("广告 " + appId + " " + adId);
        listener.onAdReceive();
    }

    public void showAd() {
        if (listener != null && getText().length() > 0) {
            setVisibility(VISIBLE);
            listener.onAdExposure();
        }
    }

    public void destroy() {
        listener = null;
        setVisibility(GONE);
    }
}
