/*
 * Stand-in for the ad-mediation SDK's AdViewManager (the adapters' host, which can't be had
 * here): one per app ad key, holding the app's context and ad count for that key and the view
 * banners are attached to; it keeps the reports the adapters hand on, in order.
 */
package com.galribex.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdViewManager {
    private static final Map<String, Context> contexts = new HashMap<String, Context>();

    private final Map<String, Integer> adCounts = new HashMap<String, Integer>();
    private final ViewGroup view;
    /** The reports in the order they came: "received", "status 4", "returned 2", ... */
    public final List<String> reports = new ArrayList<String>();
    /** The ads of the last "returned" report (null when the adapter handed on null). */
    public List nativeAds;

    public AdViewManager(Context context, String key, int adCount) {
        contexts.put(key, context);
        adCounts.put(key, adCount);
        view = new FrameLayout(context);
    }

    public static Context getAdRationContext(String key) {
        return contexts.get(key);
    }

    public int getAdCount(String key) {
        Integer count = adCounts.get(key);
        return count == null ? 0 : count;
    }

    public ViewGroup getView(AdViewManager manager, String key) {
        return manager.view;
    }

    public void addSubView(ViewGroup parent, View view, String key) {
        parent.addView(view);
    }

    public void report(String report) {
        reports.add(report);
    }
}
