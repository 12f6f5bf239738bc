/*
 * Stand-in for the ad-mediation SDK's adapter base class (the adapters' host, which can't be had
 * here): it holds the ration and the manager, and hands each report of an adapter to the manager.
 */
package com.galribex.adapters;

import android.content.Context;

import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdViewAdapter {
    protected Ration ration;
    protected WeakReference<AdViewManager> adViewManagerReference;
    /** A show asked for (showInstl) that displayed no ad: the adapter shows the next ad it gets. */
    protected boolean isShow;
    /** An ad displayed since the last showInstl, other than one shown for a pending show. */
    private boolean displayed;
    private boolean receivedWhilePending;

    public void initAdapter(Context context, AdViewManager viewManager, Ration ration) {
        this.ration = ration;
        adViewManagerReference = new WeakReference<AdViewManager>(viewManager);
    }

    public void handle() {
    }

    public void clean() {
    }

    /** Runs after the adapter's own showInstl: the show stays pending unless it displayed an ad. */
    public void showInstl(Context context) {
        isShow = !displayed;
        displayed = false;
    }

    private void report(String report) {
        AdViewManager manager = adViewManagerReference.get();
        if (manager != null) {
            manager.report(report);
        }
    }

    public void onAdReturned(Context context, String key, Ration ration, List ads) {
        AdViewManager manager = adViewManagerReference.get();
        if (manager != null) {
            manager.nativeAds = ads;
        }
        report("returned " + (ads == null ? "null" : String.valueOf(ads.size())));
    }

    public void onAdFailed(Context context, String key, Ration ration) {
        report("failed");
    }

    public void onAdStatusChange(Context context, String key, Ration ration, int status) {
        report("status " + status);
    }

    public void onAdClick(Context context, String key, Ration ration) {
        report("click");
    }

    public void onAdClosed(Context context, String key, Ration ration) {
        report("closed");
    }

    public void onAdRecieved(Context context, String key, Ration ration) {
        receivedWhilePending = isShow;
        report("received");
    }

    public void onAdDisplyed(Context context, String key, Ration ration) {
        displayed = !receivedWhilePending;
        report("displayed");
    }

    public void onAdReady(Context context, String key, Ration ration) {
        report("ready");
    }
}
