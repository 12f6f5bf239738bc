/*
 * Connects the iFlytek voiceads interstitial SDK to the AdViewAdapter lifecycle. initAdapter must
 * run before handle: it sets key from ration.suffixKey and fetches the Activity through
 * AdViewManager. handle creates and loads the ad, and the SDK's events reach the base-class
 * reporting through mAdListener. Showing needs both a received ad and a show request. showInstl
 * shows at once if the ad has already arrived; otherwise onAdReceive shows it when the inherited
 * isShow flag is set. Both paths reset their flags, so one load is shown once.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYInterstitialAd;
import com.galribex.a;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

/**
 * 讯飞
 */
public class XunFeiAdapter extends AdViewAdapter {
    String key;
    Activity activity;
    IFLYInterstitialAd interstitialAd;
    boolean isRecieved = false;

    IFLYAdListener mAdListener = new IFLYAdListener(){

        @Override
        public void onAdClick() {
            try {
                AdViewUtil.logInfo("onADClicked");
                // The qualification is required: the listener declares its own onAdClick, so the
                // bare name would call the listener method itself.
                XunFeiAdapter.this.onAdClick(activity, key, ration);
                // The ad is destroyed once the click has been reported.
                interstitialAd.destroyAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClose() {
            AdViewUtil.logInfo("onADClosed");
            try {
                onAdClosed(activity, key, ration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdExposure() {
            AdViewUtil.logInfo("onAdExposure");
        }

        @Override
        public void onAdFailed(AdError error) {
            try {
                AdViewUtil.logInfo( " XunFei failure, " + "ErrorCode=" + error);
                // Qualified because the listener's own onAdFailed(AdError) hides the adapter's
                // method of that name.
                XunFeiAdapter.this.onAdFailed(activity, key, ration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdReceive() {
            try {
                AdViewUtil.logInfo("onADReceive()");
                isRecieved = true;
                onAdRecieved(activity, key, ration);
                // If a show was asked for before the ad arrived, it is shown now, and both flags
                // are cleared so a later showInstl does not show it again.
                if(isShow){
                    isRecieved = false;
                    isShow = false;
                    show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            AdViewUtil.logInfo("onCancel");
        }

        @Override
        public void onConfirm() {
            AdViewUtil.logInfo("onConfirm");
        }
    };

    /**
     * If the SDK class cannot be loaded, the exception is ignored and the adapter is simply not
     * registered.
     */
    public static void load(a adViewRegistry) {
        try {
            Class<?> clazz = Class.forName("com.iflytek.voiceads.IFLYAdListener");
            if (clazz != null) {
                // Registers under "93_instl", the network number followed by the interstitial
                // suffix.
                adViewRegistry.a(networkType() + "_instl", XunFeiAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    private static int networkType() {
        return 93;
    }

    @Override
    public void handle() {
        // ration.key2 goes to createInterstitialAd, and ration.key is set as the appid parameter.
        interstitialAd = IFLYInterstitialAd.createInterstitialAd(activity, ration.key2);
        interstitialAd.setParameter("appid", ration.key);
        interstitialAd.setAdSize(IFLYAdSize.INTERSTITIAL);
        interstitialAd.loadAd(mAdListener);
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration); // 首先调用

        this.key = ration.suffixKey;
        // The Activity comes from the manager, looked up by suffixKey, not from the context
        // argument; the cast throws if the result is not an Activity.
        activity = (Activity) AdViewManager.getAdRationContext(key);

    }

    public void show() {
        try {
            interstitialAd.showAd();
            // Display is reported as soon as showAd returns; an exception in either call is caught
            // and only printed.
            super.onAdDisplyed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInstl(Context context) {
        try {

            // The flag is cleared before showing, so a repeated showInstl does not show the same
            // ad twice.
            if(isRecieved){
                isRecieved = false;
                show();
            }
            // The base showInstl runs whether or not an ad was shown here.
            super.showInstl(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
