/*
 * Stand-in for the iFlytek ad SDK's native ad loader (an outside ad service that can't be had
 * here). loadAd(count) answers with count ads made from the ad id and the "appid" parameter, or
 * with onAdFailed when either is empty; nothing is fetched.
 */
package com.iflytek.voiceads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IFLYNativeAd {
    private final String adId;
    private final IFLYNativeListener listener;
    private String appId;

    public IFLYNativeAd(Context context, String adId, IFLYNativeListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setParameter(String name, String value) {
        if ("appid".equals(name)) {
            appId = value;
        }
    }

    public void loadAd(int count) {
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(appId)) {
            listener.onAdFailed(new AdError(1, "empty ad id or appid"));
            return;
        }
        List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
        for (int i = 1; i <= count; i++) {
            ads.add(new NativeADDataRef(adId + " " + i, "https://ads.example/" + appId + "/" + adId + "/" + i));
        }
        listener.onADLoaded(ads);
    }
}
