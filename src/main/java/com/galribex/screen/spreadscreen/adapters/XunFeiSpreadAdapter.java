/*
 * Plays an iFlytek full-screen ad as a splash screen, and registers under "20_spread" when the SDK
 * listener class can be loaded. initAdapter sets key and the Activity from the context. handle
 * then creates the ad with ration.key2, sets appid to ration.key and a 5000 display-time
 * parameter, and loads it. The listener shows the ad as soon as it arrives. isClosed makes sure
 * onAdClosed is never reported after a failure, a click or an earlier close. Exposure reports
 * received and displayed together.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYFullScreenAd;
import com.galribex.a;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

/**
 * 开屏广告 讯飞
 */
public class XunFeiSpreadAdapter extends AdViewAdapter {
    String key;
    Activity activity;
    /**
     * Boxed Boolean, but it starts at false, so the unboxing in onAdClose never meets null.
     */
    Boolean isClosed = false;
    IFLYFullScreenAd fullScreenAd;
    IFLYAdListener mAdListener = new IFLYAdListener() {
        @Override
        public void onAdReceive() {
            // The ad is shown the moment it is received, with no separate show request.
            fullScreenAd.showAd();
        }

        @Override
        public void onAdFailed(AdError error) {
            AdViewUtil.logInfo("onAdFailed, errorCode=" + error);
            // Qualified because the listener's own onAdFailed(AdError) hides the adapter's method;
            // setting isClosed afterwards stops a later close from being reported.
            XunFeiSpreadAdapter.this.onAdFailed(activity, key, ration);
            isClosed = true;
        }

        @Override
        public void onConfirm() {
            AdViewUtil.logInfo("onConfirm");
        }

        @Override
        public void onCancel() {
            AdViewUtil.logInfo("onCancel");
        }

        @Override
        public void onAdClick() {
            try {
                AdViewUtil.logInfo("onAdClicked");
                XunFeiSpreadAdapter.this.onAdClick(activity, key, ration);
                // A click marks the ad as closed, so a close event that follows is not reported as
                // well.
                isClosed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAdClose() {
            // Only the first close is reported, and only if no failure or click came before it.
            if (!isClosed) {
                onAdClosed(activity, key, ration);
                AdViewUtil.logInfo("onAdClose");
                isClosed = true;
            }
        }

        @Override
        public void onAdExposure() {
            AdViewUtil.logInfo("onAdExposure");
            onAdRecieved(activity, key, ration);
            onAdDisplyed(activity, key, ration);
        }
    };

    public static void load(a adViewRegistry) {
        try {
            Class<?> clazz = Class.forName("com.iflytek.voiceads.IFLYAdListener");
            if (clazz != null) {
                adViewRegistry.a(networkType() + "_spread", XunFeiSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    private static int networkType() {
        return 20;
    }

    @Override
    public void handle() {
        super.handle();
        // With no Activity, failure is reported and no ad is created.
        if (activity == null) {
            super.onAdFailed(activity, key, ration);
            return;
        }
        fullScreenAd = IFLYFullScreenAd.createFullScreenAd(activity, ration.key2);
        fullScreenAd.setParameter("appid", ration.key);
        fullScreenAd.setAdSize(IFLYAdSize.FULLSCREEN);
        // The SDK takes the display time as a string parameter.
        fullScreenAd.setParameter("show_time_fullscreen", "5000");
        fullScreenAd.loadAd(mAdListener);
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration); // 首先调用

        this.key = ration.suffixKey;
        // The cast throws if the context is not an Activity.
        activity = (Activity) context;

    }


}
