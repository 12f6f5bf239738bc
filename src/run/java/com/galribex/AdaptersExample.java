/*
 * Drives each registered ad adapter through its lifecycle on one Robolectric activity. The six
 * load calls fill the registry. For every key, a fresh manager is made: a spread manager with two
 * frames for spread keys, a plain one otherwise. The adapter is created from the registry,
 * initialized with a fixed Ration and handled. Then its ad is clicked or its dialog closed, the
 * main looper is idled, the manager's reports and any native ads are printed, and the adapter is
 * cleaned.
 */
package com.galribex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.natives.adapters.GDTAdapter;
import com.galribex.screen.spreadscreen.adapters.GdtSpreadAdapter;
import com.galribex.screen.spreadscreen.adapters.XunFeiSpreadAdapter;
import com.galribex.util.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, run under Robolectric: registers the six adapters, then for each one creates
 * it from the registry, starts it on an Activity with the stand-in SDKs, taps or closes the ad it
 * shows, and prints the reports its manager got.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        a registry = new a();
        com.galribex.adapters.XunFeiAdapter.load(registry);
        com.galribex.natives.adapters.XunFeiAdapter.load(registry);
        GDTAdapter.load(registry);
        com.galribex.screen.interstitial.adapters.XunFeiAdapter.load(registry);
        XunFeiSpreadAdapter.load(registry);
        GdtSpreadAdapter.load(registry);

        // Each key names a registry entry. Its suffix picks the manager type, and the whole key
        // picks the follow-up action below.
        for (String key : new String[] {"84_banner", "75_native", "24_native", "93_instl", "20_spread", "6_spread"}) {
            boolean spread = key.endsWith("_spread");
            AdViewManager manager = spread
                    ? new AdViewSpreadManager(activity, "app", new FrameLayout(activity), new FrameLayout(activity))
                    : new AdViewManager(activity, "app", 2);
            AdViewAdapter adapter = registry.create(key);
            adapter.initAdapter(activity, manager, new Ration("appid", "pos", "app"));
            adapter.handle();
            if (key.equals("84_banner")) {
                // Taps the first child of the view the manager holds for "app", as a user tapping
                // the banner would.
                manager.getView(manager, "app").getChildAt(0).performClick();
            } else if (key.equals("93_instl")) {
                // showInstl opens the interstitial as a dialog, which is then closed like a user
                // dismissing it.
                adapter.showInstl(activity);
                getLatestDialog().dismiss();
            } else if (key.equals("20_spread")) {
                // Closes the dialog this spread adapter opened during handle.
                getLatestDialog().dismiss();
            } else if (key.equals("6_spread")) {
                ViewGroup[] views = ((AdViewSpreadManager) manager).viewGroup;
                // Taps the ad placed in the first frame, then taps the second frame itself.
                views[0].getChildAt(0).performClick();
                views[1].performClick();
            }
            // Runs work the adapters posted to the main thread, so the printed reports include it.
            shadowOf(getMainLooper()).idle();
            System.out.println(key + " " + adapter.getClass().getName() + ": " + manager.reports);
            if (manager.nativeAds != null) {
                for (Object ad : manager.nativeAds) {
                    System.out.println("    " + ((NativeAdInfo) ad).getTitle() + "  " + ((NativeAdInfo) ad).getImageUrl());
                }
            }
            // Releases the adapter before the next key creates a new one.
            adapter.clean();
        }
    }
}
