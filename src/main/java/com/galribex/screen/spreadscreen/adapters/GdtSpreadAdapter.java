/*
 * Connects the com.qq.e splash SDK to AdViewAdapter for splash screens, and registers under
 * "6_spread" when SplashAD can be loaded. initAdapter takes the Activity from the context, and
 * handle builds a SplashAD that uses this class as its listener. Each SDK event is mapped to the
 * base reporting: presentation counts as received and displayed, no ad as a failure, dismissal as
 * a close.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.a;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class GdtSpreadAdapter extends AdViewAdapter implements SplashADListener {
    private Activity activity;
    private String key;
    private SplashAD splashAD;

    public static void load(a adViewRegistry) {
        try {
            Class<?> clazz = Class.forName("com.qq.e.ads.splash.SplashAD");
            if (clazz != null) {
                adViewRegistry.a(networkType() + "_spread", GdtSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {}
    }

    private static int networkType() {
        return 6;
    }

    private static final String SKIP_TEXT = "点击跳过 %d";
    @Override
    public void handle() {
        super.handle();
        // With no Activity, failure is reported at once and no SplashAD is built.
        if (activity == null) {
            super.onAdFailed(activity, key, ration);
            return;
        }
        // The spread manager supplies two view groups, passed in index order, with ration.key and
        // ration.key2 as the SDK identifiers; the SDK then calls back on this object.
        splashAD = new SplashAD(activity, ((AdViewSpreadManager)adViewManagerReference.get()).viewGroup[0], ((AdViewSpreadManager)adViewManagerReference.get()).viewGroup[1] , ration.key, ration.key2, this, 0);
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration); // 首先调用

        this.key = ration.suffixKey;
        // The cast throws if the context is not an Activity; a null context leaves activity null,
        // and handle then reports failure.
        activity = (Activity) context;
    }


    @Override
    public void onADClicked() {
        AdViewUtil.logInfo("SplashADClicked");
        onAdClick(activity, key, ration);
    }

    @Override
    public void onADDismissed() {
        AdViewUtil.logInfo("onADDismissed");
        onAdClosed(activity, key, ration);
    }

    @Override
    public void onADPresent() {
        AdViewUtil.logInfo("onADPresent");
        // No other event here reports a received ad, so presentation reports receive and display
        // together.
        onAdRecieved(activity, key, ration);
        onAdDisplyed(activity, key, ration);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        AdViewUtil.logInfo("SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public void onNoAD(int errorCode) {
        AdViewUtil.logInfo("onNoAD, errorCode=" + errorCode);
        // The SDK error code is only logged; the base class is told of a plain failure.
        onAdFailed(activity, key, ration);
    }
}
