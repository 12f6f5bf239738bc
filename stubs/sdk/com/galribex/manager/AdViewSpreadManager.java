/*
 * Stand-in for the ad-mediation SDK's splash ("spread") manager (the adapters' host, which can't
 * be had here): an AdViewManager holding the app's two splash views, the ad's container and the
 * skip view.
 */
package com.galribex.manager;

import android.content.Context;
import android.view.ViewGroup;

public class AdViewSpreadManager extends AdViewManager {
    public ViewGroup[] viewGroup;

    public AdViewSpreadManager(Context context, String key, ViewGroup adContainer, ViewGroup skipView) {
        super(context, key, 1);
        viewGroup = new ViewGroup[] {adContainer, skipView};
    }
}
