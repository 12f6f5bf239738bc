/*
 * Runs every ad adapter registered in registerAll through initAdapter and handle on a Robolectric
 * activity, and compares the events it reports, as listed in manager.reports, with an expected
 * sequence. start picks an AdViewSpreadManager for keys ending in "_spread" and an AdViewManager
 * for the rest, and builds a Ration whose first argument is the app id. It then checks the class
 * created for the key before handling it. The tests pair a start with "appid" with a start using
 * another id, which is expected to report only "failed". reports idles the main looper first, so
 * callbacks posted there are counted.
 */
package com.galribex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import com.qq.e.ads.nativ.NativeADDataRef;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity activity;
    /**
     * registerAll passes it to every adapter's static load; start and splashWithoutAnActivityFails
     * call create with a key and check what comes back.
     */
    private final a registry = new a();
    /**
     * Replaced on every start, so reports, bannerParent and a test's own asserts always see the
     * latest manager and ration.
     */
    private AdViewManager manager;
    private Ration ration;

    @Before
    public void registerAll() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.galribex.adapters.XunFeiAdapter.load(registry);
        com.galribex.natives.adapters.XunFeiAdapter.load(registry);
        GDTAdapter.load(registry);
        com.galribex.screen.interstitial.adapters.XunFeiAdapter.load(registry);
        XunFeiSpreadAdapter.load(registry);
        GdtSpreadAdapter.load(registry);
    }

    /** Creates the adapter registered under key, starts it on activity with these ids and handles it once. */
    private AdViewAdapter start(String key, Class<?> type, String appId) throws Exception {
        // The spread manager gets two FrameLayouts, which gdtSplashShowsInTheSpreadManagersViews
        // reads back as viewGroup[0] and viewGroup[1].
        manager = key.endsWith("_spread")
                ? new AdViewSpreadManager(activity, "app", new FrameLayout(activity), new FrameLayout(activity))
                : new AdViewManager(activity, "app", 2);
        ration = new Ration(appId, "pos", "app");
        AdViewAdapter adapter = registry.create(key);
        // Confirms the key maps to the expected class, so two loads registering the same key would
        // fail here.
        assertSame(type, adapter.getClass());
        adapter.initAdapter(activity, manager, ration);
        adapter.handle();
        return adapter;
    }

    private void reports(String... expected) {
        // Adapters may post their reports to the main looper, so it is idled before the list is
        // compared.
        shadowOf(getMainLooper()).idle();
        // Each start makes a new manager, so a second start in a test is compared from an empty
        // list.
        assertEquals(List.of(expected), manager.reports);
    }

    private ViewGroup bannerParent() {
        return manager.getView(manager, "app");
    }

    private void closeDialog() {
        // Dismissing and then idling lets any report from the dismissal reach the manager before
        // the next check.
        getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The first child of the dialog's content frame is the ad view that gets the click.
     */
    private void tapDialogAd() {
        ((ViewGroup) getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void xunFeiBanner() throws Exception {
        start("84_banner", com.galribex.adapters.XunFeiAdapter.class, "appid");
        reports("ready", "received", "displayed");
        // A successful banner adds one child to the manager's view.
        assertEquals(1, bannerParent().getChildCount());
        start("84_banner", com.galribex.adapters.XunFeiAdapter.class, "");
        reports("failed");
    }

    @Test
    public void xunFeiNative() throws Exception {
        start("75_native", com.galribex.natives.adapters.XunFeiAdapter.class, "appid");
        reports("returned 1");
        assertEquals("pos 1", ((NativeAdInfo) manager.nativeAds.get(0)).getTitle());
        start("75_native", com.galribex.natives.adapters.XunFeiAdapter.class, "");
        reports("failed");
    }

    @Test
    public void gdtNative() throws Exception {
        start("24_native", GDTAdapter.class, "appid");
        reports("returned 2");
        assertEquals("https://ads.example/appid/pos/2/image.png", ((NativeAdInfo) manager.nativeAds.get(1)).getImageUrl());
        start("24_native", GDTAdapter.class, "");
        reports("failed");
    }

    @Test
    public void xunFeiInterstitial() throws Exception {
        AdViewAdapter adapter = start("93_instl", com.galribex.screen.interstitial.adapters.XunFeiAdapter.class, "appid");
        reports("received");
        adapter.showInstl(activity);
        closeDialog();
        reports("received", "displayed", "closed");
        start("93_instl", com.galribex.screen.interstitial.adapters.XunFeiAdapter.class, "");
        reports("failed");
    }

    @Test
    public void xunFeiSpread() throws Exception {
        start("20_spread", XunFeiSpreadAdapter.class, "appid");
        reports("received", "displayed");
        start("20_spread", XunFeiSpreadAdapter.class, "");
        reports("failed");
    }

    @Test
    public void gdtSpread() throws Exception {
        start("6_spread", GdtSpreadAdapter.class, "appid");
        reports("received", "displayed");
        start("6_spread", GdtSpreadAdapter.class, "");
        reports("failed");
    }

    @Test
    public void gdtNativePassesStatus4And8And16AndNullsAListOfOtherThings() throws Exception {
        GDTAdapter adapter = (GDTAdapter) start("24_native", GDTAdapter.class, "appid");
        // Only statuses 4, 8 and 16 are reported; 0, 32 and 1 are dropped. The proxy answers every
        // method with the status, so whichever getter the adapter reads returns it.
        for (int status : new int[] {0, 4, 8, 16, 32, 1}) {
            adapter.onADStatusChanged((NativeADDataRef) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {NativeADDataRef.class}, (proxy, method, args) -> status));
        }
        // A list holding something that is not an ad is reported as "returned null" and leaves
        // manager.nativeAds null.
        adapter.onADLoaded(List.of("not an ad"));
        reports("returned 2", "status 4", "status 8", "status 16", "returned null");
        assertNull(manager.nativeAds);
    }

    @Test
    public void xunFeiBannerReportsEveryReceiveUntilTheFirstClick() throws Exception {
        AdViewAdapter adapter = start("84_banner", com.galribex.adapters.XunFeiAdapter.class, "appid");
        // The second handle adds a second banner, and the click on it is reported. The third
        // handle still adds a third child but reports nothing, so receives stop being reported
        // after the first click.
        adapter.handle();
        bannerParent().getChildAt(1).performClick();
        adapter.handle();
        reports("ready", "received", "displayed", "ready", "received", "displayed", "click");
        assertEquals(3, bannerParent().getChildCount());
    }

    @Test
    public void interstitialShowsOnlyAReceivedAdEachAdOnceAndAPendingShowOnReceive() throws Exception {
        AdViewAdapter adapter = start("93_instl", com.galribex.screen.interstitial.adapters.XunFeiAdapter.class, "");
        // With the failed load, showInstl displays nothing and adds no report after "failed".
        adapter.showInstl(activity);
        reports("failed");

        adapter = start("93_instl", com.galribex.screen.interstitial.adapters.XunFeiAdapter.class, "appid");
        adapter.showInstl(activity);
        // The second showInstl does not show the same ad again, and after the next handle the new
        // ad is displayed without another showInstl call.
        adapter.showInstl(activity);
        reports("received", "displayed");
        adapter.handle();
        reports("received", "displayed", "received", "displayed");
    }

    @Test
    public void splashWithoutAnActivityFails() throws Exception {
        for (String key : new String[] {"20_spread", "6_spread"}) {
            manager = new AdViewSpreadManager(activity, "app", new FrameLayout(activity), new FrameLayout(activity));
            AdViewAdapter adapter = registry.create(key);
            // A null activity makes both spread adapters report "failed".
            adapter.initAdapter(null, manager, new Ration("appid", "pos", "app"));
            adapter.handle();
            reports("failed");
        }
    }

    @Test
    public void xunFeiSplashReportsACloseOnceAndNotAfterAFailureOrAClick() throws Exception {
        AdViewAdapter adapter = start("20_spread", XunFeiSpreadAdapter.class, "appid");
        // The first close reports "closed", but the close after the next handle adds nothing, so a
        // close is reported only once.
        closeDialog();
        adapter.handle();
        closeDialog();
        reports("received", "displayed", "closed", "received", "displayed");

        adapter = start("20_spread", XunFeiSpreadAdapter.class, "");
        // After a failed start, the key is set to "appid" and handle then succeeds, yet that ad's
        // close is not reported.
        ration.key = "appid";
        adapter.handle();
        closeDialog();
        reports("failed", "received", "displayed");

        start("20_spread", XunFeiSpreadAdapter.class, "appid");
        // Once the ad has been tapped, closing the dialog reports no "closed".
        tapDialogAd();
        closeDialog();
        reports("received", "displayed", "click");
    }

    @Test
    public void gdtSplashShowsInTheSpreadManagersViews() throws Exception {
        start("6_spread", GdtSpreadAdapter.class, "appid");
        ViewGroup[] views = ((AdViewSpreadManager) manager).viewGroup;
        // Clicking the ad in viewGroup[0] reports "click", and clicking viewGroup[1] reports
        // "closed" and empties viewGroup[0].
        views[0].getChildAt(0).performClick();
        views[1].performClick();
        reports("received", "displayed", "click", "closed");
        assertEquals(0, views[0].getChildCount());
    }
}
